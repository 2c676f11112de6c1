/*
 * Handles the reply to a forgot-password code request. It closes the progress dialog, then on code
 * 1000 shows the message and starts the countdown on the page's get-code link; on any other code
 * it only shows the message.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;

class VerifyCodeCallback implements RequestListener {
	final ForgetPasswordView owner;
	final Dialog prompter;
	final Activity activity;

	VerifyCodeCallback(ForgetPasswordView page, Dialog dialog, Activity activity) {
		owner = page;
		prompter = dialog;
		this.activity = activity;
	}

	@Override
	public void callback(int resultCode, String resultMessage) {
		prompter.dismiss();
		if (resultCode == 1000) {
			LoginUiHelper.showToastAndStartCountdown(activity, resultMessage,
					owner.getCodeView);
		} else {
			LoginUiHelper.showToast(activity, resultMessage);
		}
	}
}
