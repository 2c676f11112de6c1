/*
 * Drives the swipe captcha from a seek bar. Starting a drag stamps the start time and rescales the
 * bar, each progress step moves the puzzle piece, and releasing asks the captcha view to check the
 * position.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;

class CaptchaSeekBarListener implements OnSeekBarChangeListener {
	final ImageCaptchaView owner;
	final SwipeCaptchaView captchaView;
	final TextView hintView;
	final SeekBar seekBar;

	CaptchaSeekBarListener(ImageCaptchaView page, SwipeCaptchaView captchaView, TextView textView, SeekBar seekBar) {
		owner = page;
		this.captchaView = captchaView;
		this.hintView = textView;
		this.seekBar = seekBar;
	}

	/**
	 * Each step also passes the start time recorded when the drag began.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 通过滑动进度改变当前的滑动值
		captchaView.setCurrentSwipeValue(progress, owner.swipeStartTime);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stored on the owner, where CaptchaCallback compares it against the 12-second timeout.
		owner.swipeStartTime = System.currentTimeMillis();
		hintView.setVisibility(View.GONE); // 开始滑动时，隐藏描述内容
		// The bar's range is set to the captcha's swipe range, so progress values are passed on
		// unscaled.
		this.seekBar.setMax(captchaView.getMaxSwipeValue()); // 修改seekBar的最大值
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		captchaView.matchCaptcha();
	}
}
