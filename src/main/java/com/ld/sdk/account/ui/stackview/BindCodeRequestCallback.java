/*
 * Callback for a bind-phone code request that carries the progress dialog and activity of that one
 * request. The page is held only to reach getCodeButton, the button the countdown runs on.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class BindCodeRequestCallback implements RequestListener {
	final BindPhonePage owner;
	/**
	 * Each request gets its own callback, so it closes the dialog opened for that request and no
	 * other.
	 */
	final Dialog dialog;
	final Activity activity;

	BindCodeRequestCallback(BindPhonePage page, Dialog dialog, Activity activity) {
		owner = page;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void callback(int resultCode, String resultMessage) {
		// The progress dialog is closed first, whatever the result.
		dialog.dismiss();
		// Code 1000 shows the message and starts the countdown on owner.getCodeButton; any other
		// code only toasts the message.
		if (resultCode == 1000) {
			LoginUiHelper.showToastAndStartCountdown(activity, resultMessage,
					owner.getCodeButton);
		} else {
			LdToastUitl.ToastMessage(activity, resultMessage);
		}
	}
}
