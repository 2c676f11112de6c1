/*
 * Callback receiving the usable and the expired coupon lists in one result.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.CouponResultInfo;

public interface CouponCallback {
    void callback(CouponResultInfo result);
}
