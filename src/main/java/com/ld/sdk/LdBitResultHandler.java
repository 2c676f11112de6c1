/*
 * Acts as a single LdBitListener and passes both result objects, unchanged, to every listener held
 * in AccountHelper.ldBitListeners. One answer from the server therefore reaches all of them.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.CashCouponResult;
import com.ld.sdk.account.api.result.LdbitResult;
import com.ld.sdk.account.listener.LdBitListener;

/**
 * Hands one LD-bit answer to every listener registered through AccountHelper.addLdBitListener.
 */
class LdBitResultHandler implements LdBitListener {
    final AccountHelper manager;

    LdBitResultHandler(AccountHelper manager) {
        this.manager = manager;
    }

    @Override
    public void actionResult(CashCouponResult cashCouponResult, LdbitResult ldbitResult) {
        // Reads the helper's list at delivery time, so listeners added before the answer arrives
        // also receive it.
        for (LdBitListener listener : manager.ldBitListeners) {
            listener.actionResult(cashCouponResult, ldbitResult);
        }
    }
}
