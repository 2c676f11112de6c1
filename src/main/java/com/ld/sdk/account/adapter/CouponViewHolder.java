/*
 * Holds the views of one coupon row, each looked up by resource name through the adapter's
 * context, so CouponsAdapter can rebind them without searching again. The constructor also strikes
 * through the old-amount text and picks the name text size from the adapter's density.
 */
package com.ld.sdk.account.adapter;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * 用于优惠券列表的资源载体，包含了优惠券各部分组件的信息
 */

class CouponViewHolder
{
    /**
     * Supplies mContext and mDpi, and both are read during construction.
     */
    final CouponsAdapter owner;
    public TextView nameView, typeView, oldAmountView, deadlineView, descView, conditionView;
    public View backgroundView;
    public RelativeLayout layout;

    public CouponViewHolder(CouponsAdapter owner, View container) {
        this.owner = owner;

        backgroundView = ResourceUtil.findView(owner.mContext, "backgroundView", container);
        nameView = (TextView) ResourceUtil.findView(owner.mContext, "nameView", container);
        typeView = (TextView) ResourceUtil.findView(owner.mContext, "typeView", container);
        deadlineView = (TextView) ResourceUtil.findView(owner.mContext, "deadlineView", container);
        descView = (TextView) ResourceUtil.findView(owner.mContext, "descView", container);
        conditionView = (TextView) ResourceUtil.findView(owner.mContext, "conditionView", container);
        oldAmountView = (TextView) ResourceUtil.findView(owner.mContext, "old_amount", container);
        layout = (RelativeLayout) ResourceUtil.findView(owner.mContext, "account_coupons_layout", container);

        //原金额加删除线显示
        oldAmountView.setPaintFlags(oldAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //根据屏幕的dpi设置字体大小
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.mDpi>=DisplayMetrics.DENSITY_XHIGH?20f:30f);
    }
}
