package com.ld.sdk.account.ui.stackview;

/**
 * Outcome of the image captcha, reported once when its dialog closes.
 */
public interface CaptchaResultCallback {
    void onResult(boolean verified);
}
