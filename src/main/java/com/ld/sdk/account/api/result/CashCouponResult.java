/*
 * Response body of the cash coupon query: a status code and, under data, the list of CouponItem
 * entries.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/**
 * Cash coupons of the LD-bit query; code 200 means ok.
 */
public class CashCouponResult {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<CouponItem> coupons;
    }
}
