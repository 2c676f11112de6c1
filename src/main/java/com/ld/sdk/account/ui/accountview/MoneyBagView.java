/*
 * Builds the wallet page: inflates a layout found by name and gives five rows distinct integer
 * tags, all sharing the click listener the caller passes in. It also shows the ldbit balance and
 * the coupon count. Both numbers arrive through an LdBitListener registered with AccountHelper.
 * initView ends with updateData so that both TextViews are found before that registration.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.api.result.CashCouponResult;
import com.ld.sdk.account.api.result.LdbitResult;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.dialog.BitDescriptionDialog;
import com.ld.sdk.common.util.ResourceUtil;

public class MoneyBagView extends BaseAccountView {
    private TextView coupons_number_tv;
    public MoneyBagView(Activity activity,View.OnClickListener onTabChangedListener) {
        super(activity);
        initView(activity,onTabChangedListener);
    }


    @Override
    public String getTitle() {
        return "钱包";
    }

    @Override
    public void resetView() {

    }

    public void initView(final Activity activity,View.OnClickListener onTabChangedListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout id is resolved by name in the activity's package at runtime and inflated into
        // this view. Each id looked up below must exist in that layout, or findViewById yields
        // null.
        View rootView = inflater.inflate(getResources().getIdentifier("ld_money_bag_layout", "layout", activity.getPackageName()), this);

        View charge_layout = rootView.findViewById(getResources().getIdentifier("ldbit_charge_layout", "id", activity.getPackageName()));
        // Each row gets its own integer tag while all rows share the caller's listener, so the tag
        // is the only thing that differs between them.
        charge_layout.setTag(20000);
        charge_layout.setOnClickListener(onTabChangedListener);

        View vip_layout = rootView.findViewById(getResources().getIdentifier("vip_layout", "id", activity.getPackageName()));
        vip_layout.setTag(19000);
        vip_layout.setOnClickListener(onTabChangedListener);
        ldBit_number = (TextView) ResourceUtil.findViewByName(activity, "ldBit_number", rootView);

        ImageView ld_ldbit_deskripsi_icon = (ImageView) ResourceUtil.findViewByName(activity, "ld_ldbit_deskripsi_icon", rootView);
        ld_ldbit_deskripsi_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new BitDescriptionDialog(activity);
            }
        });

        View coupons_layout = rootView.findViewById(getResources().getIdentifier("coupons_layout", "id", activity.getPackageName()));
        coupons_layout.setTag(7000);
        coupons_layout.setOnClickListener(onTabChangedListener);

        View charge_record_layout = rootView.findViewById(getResources().getIdentifier("charge_record_layout", "id", activity.getPackageName()));
        charge_record_layout.setTag(6000);
        charge_record_layout.setOnClickListener(onTabChangedListener);

        View ldbit_details_layout = rootView.findViewById(getResources().getIdentifier("ldbit_details_layout", "id", activity.getPackageName()));
        ldbit_details_layout.setTag(22000);
        ldbit_details_layout.setOnClickListener(onTabChangedListener);

        coupons_number_tv = (TextView) ResourceUtil.findViewByName(activity, "coupons_number_tv", rootView);
        updateData();
    }


    public void updateData(){
        AccountHelper.getInstance().addLdBitListener(ldBitListener);
    }

    private LdBitListener ldBitListener = new LdBitListener() {
        @Override
        public void actionResult(CashCouponResult cashCouponResult, LdbitResult ldbitResult) {
            if(ldbitResult != null && ldbitResult.code == 200){
                if(ldbitResult.data != null && ldbitResult.data.ldbit != null){
                    ldBit_number.setText(ldbitResult.data.ldbit + "");
                }
            }

            if(cashCouponResult != null && cashCouponResult.code == 200){
                if(cashCouponResult.data != null && cashCouponResult.data.coupons != null){
                    // The count is the list size; an empty list shows 0.
                    setCouponsNumber(cashCouponResult.data.coupons.size());
                }
            }

        }
    };

    /**
     * Example: size 3 renders as "3 张".
     */
    public void setCouponsNumber(int size) {
        coupons_number_tv.setText((size + " 张"));
    }
    TextView ldBit_number;
}
