/*
 * Two outcomes reported by SwipeCaptchaView.matchCaptcha, each passing the view that was checked.
 */
package com.ld.sdk.account.ui.stackview.weight;

/**
 * Told by SwipeCaptchaView.matchCaptcha whether the piece was dropped on its gap.
 */
public interface CaptchaMatchCallback {
    void onCaptchaMatched(SwipeCaptchaView captchaView);

    void onCaptchaFailed(SwipeCaptchaView captchaView);
}
