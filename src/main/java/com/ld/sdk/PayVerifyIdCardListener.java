/*
 * Decides a payment's fate after the real-name check. Code 1 calls SdkApiImpl.startPay again with
 * the arguments PayResultListener stored. Code 2 only shows a wait message. Anything else fails
 * the payment.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Real-name check asked for by the billing service (state -4). Once verified, the payment starts
 * again with the arguments PayResultListener kept.
 */
final class PayVerifyIdCardListener implements VerifyIdCardListener {
    final PayResultListener listener;

    PayVerifyIdCardListener(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(int code, String birthday, boolean isAdult) {
        if (code == 1) {
            SdkApiImpl.startPay(listener.activity, listener.gameId, listener.channel, listener.sunChannel,
                    listener.appSecret, listener.username, listener.uid, listener.payInfo, listener.callback);
        } else if (code == 2) {
            // The game's pay callback is not called on this path.
            LdToastUitl.ToastMessage(listener.activity, "实名信息验证中，请稍后再试!");
        } else {
            // Fails with 1005 and the stored uid, leaving both order fields empty.
            listener.callback.callback(1005, listener.uid, "", "", "用户未实名认证");
        }
    }
}
