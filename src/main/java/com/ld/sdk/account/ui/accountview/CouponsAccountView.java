/*
 * Shows the user's coupons in two tabs, available and expired, each filled from one fetch.
 * initView inflates the layout once and registers the tab listener, then always requests the
 * coupon data. The callback stores both lists, marks the available ones read, tells the host
 * through the handler to update its coupon count, and shows the available list. setData switches
 * between the list and an empty image and reuses one adapter for both tabs.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.CouponsAdapter;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponsAccountView extends BaseAccountView {
    Context mContext;
    /**
     * Used from the fetch callback to notify the host screen.
     */
    Handler mHandler;
    List<CouponItem> availableCouponList;
    List<CouponItem> expiredCouponList;

    public CouponsAccountView(Context context, Handler handler) {
        super(context);
        mContext = context;
        mHandler = handler;
        initView(mContext);
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void resetView() {
    }


    private ListView mRecyclerView;
    private ImageView bkEmptyView;
    /**
     * The tab listener compares titles against this array, so index 0 means available and index 1
     * means expired.
     */
    String titles[] = new String[]{"可用", "已过期"};

    private CouponsAdapter mCouponsAdapter;

    public void initView(Context context) {
        // Guards only the inflation; the coupon request below runs on every initView call.
        if (mRecyclerView == null || bkEmptyView == null) {
            View my_coupons_view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_account_coupons_rv"), this);
            mRecyclerView = (ListView) ResourceUtil.findView(context, "recyclerView", my_coupons_view);
            MyRadioGroup radioGroup = (MyRadioGroup) ResourceUtil.findView(context, "top_layout", my_coupons_view);
            radioGroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String title) {
                    if (title.equals(titles[0])) {
                        setData(availableCouponList);
                    } else if (title.equals(titles[1])) {
                        setData(expiredCouponList);
                    }
                }
            });

            bkEmptyView = (ImageView) ResourceUtil.findView(context, "bkEmptyView", my_coupons_view);
        }

        AccountApiImpl.getInstance().getMyCoupon(new CouponCallback() {
            @Override
            public void callback(CouponResultInfo couponResultInfo) {
                // A null result or missing list keeps whatever list was stored before rather than
                // clearing it.
                if (couponResultInfo != null && couponResultInfo.availablelist != null) {
                    availableCouponList = couponResultInfo.availablelist;
                    // Available coupons are marked read as soon as they load, before the host is
                    // asked to update its count.
                    DensityUtil.markRead(mContext, availableCouponList, "couponSet");
                    mHandler.sendEmptyMessage(UserCenterPopupWindow.OPERATE_JUMP_UPDATE_COUPON_NUMBER);
                }
                if (couponResultInfo != null && couponResultInfo.unavailablelist != null) {
                    expiredCouponList = couponResultInfo.unavailablelist;
                }
                // Always shows the available list after a fetch, whatever tab was selected.
                setData(availableCouponList);
            }
        });
    }

    /**
     * The adapter is built from the first non-empty list and later given new data through
     * updateData, so both tabs share one adapter.
     */
    final void setData(List<CouponItem> coupons) {
        if (coupons != null && coupons.size() > 0) {
            if (mCouponsAdapter == null) {
                mCouponsAdapter = new CouponsAdapter(mContext, coupons);
                mRecyclerView.setAdapter(mCouponsAdapter);
            } else {
                mCouponsAdapter.updateData(coupons);
            }
            mRecyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(GONE);
        } else {
            // A null or empty list shows the empty image instead.
            mRecyclerView.setVisibility(GONE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }
}
