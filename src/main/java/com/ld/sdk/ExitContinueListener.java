/*
 * Reports the exit dialog's close action to the game's ExitCallBack as code 1, apart from the code
 * 0 sent on exit.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.CloseListener;

class ExitContinueListener implements CloseListener {
	final ExitCallBack callback;
	final SdkApiImpl owner;

	ExitContinueListener(SdkApiImpl owner, ExitCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClose() {
		callback.onFinish(1, "继续游戏");
	}
}
