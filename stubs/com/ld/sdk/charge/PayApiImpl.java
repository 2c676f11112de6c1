/*
 * Stand-in for the billing service's cashier (com.ld.sdk.charge.PayApiImpl), which cannot be had.
 * It shows nothing and takes no money: showPay answers unpaid (state 1, "未支付") through the
 * PayListener. Only a test's own call of answerNext makes the next payment answer otherwise
 * (0 = paid, -4 = real-name check needed). It keeps the last ChargeInfo it was given in lastCharge.
 */
package com.ld.sdk.charge;

import android.app.Activity;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;

public class PayApiImpl {
    public static final int UNPAID = 1;
    public static ChargeInfo lastCharge;
    private static int nextState = UNPAID;

    /** For tests only: the next showPay answers this state; the ones after it answer unpaid. */
    public static void answerNext(int state) {
        nextState = state;
    }

    public void showPay(Activity activity, ChargeInfo info, PayListener listener) {
        lastCharge = info;
        int state = nextState;
        nextState = UNPAID;
        listener.callback(state, info.orderId, state == 0 ? "stub-" + info.orderId : "", info.amount,
                state == 0 ? "" : "未支付");
    }
}
