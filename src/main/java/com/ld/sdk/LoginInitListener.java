/*
 * Resumes a login that had to wait for account init. The progress dialog is dismissed in every
 * case. Result 1000 then opens the login screen with the saved arguments; any other result reports
 * code 1 with null session fields.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

class LoginInitListener implements RequestListener {

	final Dialog dialog;
	final Activity activity;
	final boolean showLogin;
	final LoginCallBack callback;
	final SdkApiImpl owner;

	LoginInitListener(SdkApiImpl owner, Dialog dialog, Activity activity,
			boolean showLogin, LoginCallBack callback) {
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
		this.showLogin = showLogin;
		this.callback = callback;
	}

	@Override
	public void callback(int result, String msg) {
		dialog.dismiss();
		if (result == 1000)
			owner.startLoginActivity(activity, showLogin, callback);
		else {
			callback.callback(1, null, null, null, "初始化异常, 无法登陆");
		}
	}
}
