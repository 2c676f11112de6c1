/*
 * Handles a request reply for a BindPhonePage. It closes the progress dialog, routes onward on
 * success according to the page's stored resultCode, and always shows the reply message.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;
import android.view.View;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;

class RedirectCallback implements RequestListener {
	final BindPhonePage owner;
	final Dialog prompter;

	RedirectCallback(BindPhonePage page, Dialog prompter) {
		owner = page;
		this.prompter = prompter;
	}

	@Override
	public void callback(int resultCode, String resultMessage) {
		prompter.dismiss();
		if (resultCode == 1000) {
			// Page codes 1, 50 and 106 lead to a tagged click of 80, and 43 leads to a click of
			// 60.
			if (owner.resultCode != 1 && owner.resultCode != 50 && owner.resultCode != 106) {
				if (owner.resultCode == 43) {
					View dest = new View(owner.activity);
					dest.setTag(60);
					dest.setOnClickListener(owner.clickListener);
					dest.performClick();
				} else if (owner.fromOtherPage) {
					LoginUiHelper.showErrorAndLogin(owner.activity, resultCode,
							resultMessage);
				} else if (owner.resultCode != 0 && !owner.mandatory) {
					View target = new View(owner.activity);
					target.setTag(owner.resultCode);
					target.setOnClickListener(owner.clickListener);
					target.performClick();
				}
			} else {
				View start = new View(owner.activity);
				start.setTag(80);
				start.setOnClickListener(owner.clickListener);
				start.performClick();
			}
		}
		LoginUiHelper.showMessage(owner.activity, resultMessage);
	}
}
