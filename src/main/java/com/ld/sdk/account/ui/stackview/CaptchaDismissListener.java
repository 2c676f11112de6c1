/*
 * Reports the captcha outcome to the result callback whenever the captcha dialog closes.
 */
package com.ld.sdk.account.ui.stackview;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class CaptchaDismissListener implements OnDismissListener {
	final ImageCaptchaView owner;
	final CaptchaResultCallback callback;

	CaptchaDismissListener(ImageCaptchaView page, CaptchaResultCallback resultCallback) {
		owner = page;
		callback = resultCallback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reads verified at dismiss time, so closing after too many failures reports false unless
		// a match already set it.
		callback.onResult(owner.verified);
	}
}
