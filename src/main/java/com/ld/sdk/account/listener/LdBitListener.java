/*
 * Callback receiving the coupon answer and the balance answer together in one call.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.CashCouponResult;
import com.ld.sdk.account.api.result.LdbitResult;

public interface LdBitListener {
    void actionResult(CashCouponResult cashCouponResult, LdbitResult ldbitResult);
}
