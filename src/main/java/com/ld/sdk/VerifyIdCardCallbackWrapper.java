/*
 * Handles the result of an ID-card check made before a payment. Code 1 starts the payment with the
 * owner's game id, channels, secret and the held session. Code 2 only shows a toast. Any other
 * code fails the pay callback with 1005 and the session id.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyIdCardCallbackWrapper implements VerifyIdCardListener {

    final SdkApiImpl owner;
    final Activity activity;
    final Session session;
    final LdPayInfo payInfo;
    final PayCallback payCallback;

    VerifyIdCardCallbackWrapper(SdkApiImpl owner, Activity activity, Session session, LdPayInfo payInfo, PayCallback payCallback) {
        this.owner = owner;
        this.activity = activity;
        this.session = session;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
    }


    @Override
    public void callback(int code, String birthday, boolean isAdult) {
        if (code == 1) {
            SdkApiImpl.startPay(activity, owner.gameId, owner.channel, owner.sunChannel, owner.appSecret, session.userName, session.sessionId,
                    payInfo, payCallback);
        } else if(code==2){
            // In this branch the pay callback is not called, so the caller receives no result for
            // this attempt.
            LdToastUitl.ToastMessage(activity, "实名信息验证中，请稍后再试!");
        }
        else {
            payCallback.callback(1005, session.sessionId, "", "", "用户未实名认证");
        }
    }
}
