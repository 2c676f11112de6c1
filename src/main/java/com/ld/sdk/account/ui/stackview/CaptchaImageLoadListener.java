package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * It overrides no callback, so it never changes imageLoaded.
 */
class CaptchaImageLoadListener extends SimpleImageLoadingListener {
	final ImageCaptchaView owner;
	final SwipeCaptchaView captchaView;

	CaptchaImageLoadListener(ImageCaptchaView page, SwipeCaptchaView captchaView) {
		owner = page;
		this.captchaView = captchaView;
	}
}
