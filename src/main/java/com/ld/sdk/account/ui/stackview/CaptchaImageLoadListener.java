/*
 * Places the downloaded captcha picture into the swipe view and builds the puzzle from it. It
 * shares the imageLoaded flag with DefaultCaptchaImageTask, so only the first picture to arrive is
 * used.
 */
package com.ld.sdk.account.ui.stackview;

import android.graphics.Bitmap;
import android.view.View;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded picture in, unless the default one is already shown.
 */
class CaptchaImageLoadListener extends SimpleImageLoadingListener {
	final ImageCaptchaView owner;
	final SwipeCaptchaView captchaView;

	CaptchaImageLoadListener(ImageCaptchaView page, SwipeCaptchaView captchaView) {
		owner = page;
		this.captchaView = captchaView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// If the fallback task ran first, a late download is dropped and the default picture
		// stays.
		if (!owner.imageLoaded) {
			owner.imageLoaded = true;
			captchaView.setImageBitmap(loadedImage);
			captchaView.createCaptcha();
		}
	}
}
