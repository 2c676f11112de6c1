/*
 * The server message is toasted for every code. On success the countdown keeps running and the
 * link stays locked until it ends.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Result of GiftVerifyDialog's code request. The countdown started with the request, so a failure
 * (anything but 1000) ends it and the link can be tapped again.
 */
class SendCodeCallback implements RequestListener {
    final GiftVerifyDialog owner;

    SendCodeCallback(GiftVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        LdToastUitl.ToastMessage(owner.context, msg);
        // Only code 1000 counts as sent; every other code, including other success-like codes,
        // resets the countdown.
        if (code != 1000) {
            LoginUiHelper.resetCountdown();
        }
    }
}
