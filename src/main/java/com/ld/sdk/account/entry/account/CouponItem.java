/*
 * One coupon as the server sends it; amounts and dates arrive as text, while the type and validity
 * flags arrive as integers.
 */
package com.ld.sdk.account.entry.account;

public class CouponItem {
    public String num;//优惠券id
    public String name;
    public int couponType;//1 = 折, 4 = 立即抵扣
    public String couponCondition;//满多少元可用
    public String couponRight;//面值
    public int remainingAmount;
    public String couponDesc;
    public int isDate;//0 = 永久有效
    public String minDate;//有效期, epoch seconds
    public int isexired;//0 有效, 1 过期
}
