/*
 * Reports the error only when the tip's button is confirmed. The order ids and amount are left
 * empty, next to state 1 and the tip's message.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.ConfirmCallback;

/**
 * Button of the pay error tip: the payment fails with state 1 and the tip's message.
 */
class PayErrorListener implements ConfirmCallback {
    final PayCallback callback;
    final String msg;

    PayErrorListener(PayCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void onConfirm() {
        callback.callback(1, "", "", "", msg);
    }
}
