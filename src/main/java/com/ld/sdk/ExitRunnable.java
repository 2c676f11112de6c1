/*
 * Carries the activity and callback so that showExitView can post showExitDialog onto the account
 * helper's handler instead of calling it directly.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;

class ExitRunnable implements Runnable {
	final Activity activity;
	final ExitCallBack callback;
	final SdkApiImpl owner;

	ExitRunnable(SdkApiImpl owner, Activity activity, ExitCallBack callBack) {
		this.owner = owner;
		this.activity = activity;
		callback = callBack;
	}

	@Override
	public void run() {
		owner.showExitDialog(activity, callback);
	}
}
