/*
 * Reacts to the swipe captcha's verdict. A match marks the owning ImageCaptchaView verified and
 * closes its dialog. A failure shows a toast and resets the slider and puzzle for another try, and
 * after too many failures it closes the dialog unverified.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.ui.stackview.weight.CaptchaMatchCallback;
import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.ld.sdk.common.util.LdToastUitl;

class CaptchaCallback implements CaptchaMatchCallback {
	final ImageCaptchaView owner;
	final Activity activity;
	final SeekBar seekBar;
	final TextView hintView;

	CaptchaCallback(ImageCaptchaView page, Activity activity, SeekBar seekBar, TextView textView) {
		owner = page;
		this.activity = activity;
		this.seekBar = seekBar;
		hintView = textView;
	}

	@Override
	public void onCaptchaMatched(SwipeCaptchaView captchaView) {
		// Set before dismissDialog so that the dismiss listener reports true.
		owner.verified = true;
		owner.dismissDialog();
	}
	
	@Override
	public void onCaptchaFailed(SwipeCaptchaView captchaView) {
		handleFailure(captchaView);
	}
	
	/**
	 * 验证失败或超时
	 */
	private void handleFailure(SwipeCaptchaView captchaView) {
		// Checked before the increment, so five failures are tolerated and the sixth resets the
		// count and closes the dialog.
		if (owner.failCount == 5) {
			owner.failCount = 0;
			LdToastUitl.ToastMessage(activity, "失败次数过多，请重新登录！");
			owner.dismissDialog();
		} else {
			// More than 12000 ms since the drag began counts as a timeout; only the message
			// differs.
			boolean timeout = (System.currentTimeMillis() - owner.swipeStartTime) > 12000;
			if (timeout) {
				LdToastUitl.ToastMessage(activity, "验证超时,请重新验证");
			} else {
				LdToastUitl.ToastMessage(activity, "验证失败，请拖动到指定位置！");
			}
			owner.failCount++;
		}
		// Restores the max of 100 that CaptchaSeekBarListener replaced when the drag started.
		seekBar.setMax(100);
		seekBar.setProgress(0); // 进度调到最初

		captchaView.resetCaptcha();

		hintView.setVisibility(View.VISIBLE);
	}
}
