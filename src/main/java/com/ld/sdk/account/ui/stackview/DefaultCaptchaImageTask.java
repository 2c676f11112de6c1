/*
 * Fallback run shortly after the captcha dialog opens. If no downloaded picture has arrived, it
 * decodes the bundled default drawable, puts it in the swipe view and builds the puzzle.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.ld.sdk.common.util.ResourceUtil;

class DefaultCaptchaImageTask implements Runnable {
	final ImageCaptchaView owner;
	final Activity activity;
	final SwipeCaptchaView captchaView;

	DefaultCaptchaImageTask(ImageCaptchaView imageCaptchaView, Activity activity,
			SwipeCaptchaView captchaView) {
		owner = imageCaptchaView;
		this.activity = activity;
		this.captchaView = captchaView;
	}

	public void run() {
		// Setting imageLoaded first makes CaptchaImageLoadListener ignore any download that
		// finishes later.
		if (!owner.imageLoaded) {
			owner.imageLoaded = true;
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceUtil.getResourceId(activity, "drawable", "ld_image_verify_default_img"));
			captchaView.setImageBitmap(bitmap);
			captchaView.createCaptcha();
		}
	}
}
