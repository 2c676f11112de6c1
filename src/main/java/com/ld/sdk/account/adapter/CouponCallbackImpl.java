/*
 * Updates the coupon entry in the function grid once coupon data arrives. It counts coupons not
 * marked expired and writes that count, or the adapter's default text, into the second grid child.
 * It then shows the hot marker when the counting helper reports new items under the couponSet key.
 * A null result or a null or empty list changes nothing.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

class CouponCallbackImpl implements CouponCallback
{
    final FunctionListAdapter owner;
    final GridView gridView;

    CouponCallbackImpl(FunctionListAdapter owner, GridView gridView)
    {
        this.owner = owner;
        this.gridView = gridView;
    }

    @Override
    public void callback(CouponResultInfo result) {
        //根据优惠卷数据设定优惠卷入口显示的描述提示
        if (result!=null && result.availablelist!=null && result.availablelist.size()>0) {
            //统计可用的优惠券数量
            int availableCount = 0;
            // Example: three coupons with isexired 0, 1, 0 give a count of 2, which is shown as
            // 有2张可用.
            for (CouponItem c : result.availablelist) {
                if (c.isexired == 1) { //是否有效，0有效，1无效（过期）
                    continue;
                }
                availableCount++;
            }

            //表示拿到了控件
            View rootView = gridView.getChildAt(1); //索引1 - > “优惠券”
            // getChildAt returns null when that child is not laid out yet, and the update is then
            // dropped.
            if (rootView != null) {
                //描述设定
                TextView descTextView = (TextView) ResourceUtil.findView(owner.context, "function_desc", rootView);
                if (descTextView != null) {
                    if (availableCount > 0) {
                        descTextView.setText("有" + availableCount + "张可用");
                    } else {
                        // A zero count restores the adapter's default coupon text.
                        descTextView.setText(owner.tabDescs[1]);
                    }
                }

                // New items are counted over the whole available list, expired coupons included.
                int newCount = DensityUtil.countNewItems(owner.context, result.availablelist, "couponSet"); //检查是否有新优惠券
                View newView = ResourceUtil.findView(owner.context, "function_hot", rootView);
                if (newView != null) {
                    newView.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
