/*
 * Reports the exit dialog's exit action to the game's ExitCallBack as code 0, the same code
 * showExitView sends when it cannot show a dialog.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.ExitListener;

class ExitCancelListener implements ExitListener {
	final ExitCallBack callback;
	final SdkApiImpl owner;

	ExitCancelListener(SdkApiImpl owner, ExitCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onExit() {
		callback.onFinish(0, "退出游戏");
	}
}
