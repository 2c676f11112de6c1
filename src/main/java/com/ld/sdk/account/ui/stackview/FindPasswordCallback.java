/*
 * Handles the reset-password reply for ForgetPasswordView. It closes the progress dialog, goes
 * back when the result check passes, hands the result to login handling when backToLogin is set,
 * and shows the message.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;

class FindPasswordCallback implements RequestListener {
		final ForgetPasswordView owner;
		final Dialog prompter;
		final Activity activity;

		FindPasswordCallback(ForgetPasswordView page, Dialog dialog, Activity activity) {
			owner = page;
			prompter = dialog;
			this.activity = activity;
		}

		@Override
		public void callback(int resultCode, String resultMessage) {
			prompter.dismiss();
			
			// The back click uses backView's current tag, 11 or 40, as set by setBackToLogin.
			if (LoginUiHelper.checkResultToast(activity, resultCode, resultMessage)) {
				if (owner.backView != null) {
					owner.backView.performClick();
				}
			}
			// Runs whatever checkResultToast returned.
			if (owner.backToLogin) {
				LoginActivity.handleLoginResult(activity, resultCode, resultMessage);
			}
			LoginUiHelper.showMessage(activity, resultMessage);
		}
	}
