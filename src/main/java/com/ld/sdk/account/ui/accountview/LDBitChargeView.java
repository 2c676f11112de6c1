/*
 * Builds the LD-bit wallet page and keeps its balance text current. The constructor inflates the
 * layout and wires the description icon to a new BitDescriptionDialog. It hands the VIP badge and
 * the details row, each with its tag, to the caller's listener. It also adds one charge button per
 * entry of CHARGE_AMOUNTS. The balance is never fetched here: resetView registers ldBitListener
 * with AccountHelper, and actionResult writes whatever balance arrives. charge builds an LdPayInfo
 * and passes it to SdkApiImpl.startPay, and a successful pay calls resetView again.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.SdkApiImpl;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.result.CashCouponResult;
import com.ld.sdk.account.api.result.LdbitResult;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.dialog.BitDescriptionDialog;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.HashMap;

/**
 * LD-bit wallet: the balance, one button per charge amount (yuan), the VIP badge (tag 19000) and
 * the LD-bit details (tag 22000). A charge goes through SdkApiImpl.startPay as an LD-bit top-up.
 */
public class LDBitChargeView extends BaseAccountView {

    /**
     * Amounts in yuan, shown as buttons in this order. charge multiplies each by 100, so 648 is
     * sent as "64800".
     */
    private static final int[] CHARGE_AMOUNTS = {6, 30, 68, 128, 328, 648};
    private TextView ldBit_number;

    public LDBitChargeView(final Activity activity, String vipLevel, OnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_ldbit_charge_layout"), this);
        ldBit_number = (TextView) ResourceUtil.findView(activity, "ldBit_number", view);
        // Every tap builds a fresh BitDescriptionDialog; the page keeps no reference to it.
        ResourceUtil.findView(activity, "ld_ldbit_deskripsi_icon", view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new BitDescriptionDialog(activity);
            }
        });
        ImageView vip_level_img = (ImageView) ResourceUtil.findView(activity, "vip_level_img", view);
        // The drawable name is built from the level string as given, so vipLevel "3" looks up
        // "ld_vip3".
        vip_level_img.setImageResource(ResourceUtil.getResId(activity, "drawable", "ld_vip" + vipLevel));
        // The tags let the caller's single listener tell the badge (19000) from the details row
        // (22000); this class does nothing else with them.
        vip_level_img.setTag(19000);
        vip_level_img.setOnClickListener(listener);
        View ldbit_details_layout = ResourceUtil.findView(activity, "ldbit_details_layout", view);
        ldbit_details_layout.setTag(22000);
        ldbit_details_layout.setOnClickListener(listener);
        LinearLayout charge_layout = (LinearLayout) ResourceUtil.findView(activity, "charge_layout", view);
        // amount is final in the for-each, so each anonymous listener captures its own amount
        // rather than the last one.
        for (final int amount : CHARGE_AMOUNTS) {
            Button button = new Button(activity);
            button.setText(amount + "元");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    charge(activity, amount);
                }
            });
            charge_layout.addView(button);
        }
    }

    @Override
    public String getTitle() {
        return "雷币钱包";
    }

    @Override
    public void resetView() {
        // The balance text changes only when AccountHelper later calls ldBitListener, so the page
        // shows its previous text until then.
        AccountHelper.getInstance().addLdBitListener(ldBitListener);
    }

    private final LdBitListener ldBitListener = new LdBitListener() {
        @Override
        public void actionResult(CashCouponResult cashCouponResult, LdbitResult ldbitResult) {
            // Any answer other than code 200 with a non-null ldbit leaves the current text as it
            // is. The coupon result is not read here.
            if (ldbitResult != null && ldbitResult.code == 200 && ldbitResult.data != null && ldbitResult.data.ldbit != null) {
                // Concatenating with "" turns the ldbit value into text whatever its type.
                ldBit_number.setText(ldbitResult.data.ldbit + "");
            }
        }
    };

    /**
     * The amount goes in fen, like the bills the orders page lists; a paid top-up reloads the
     * balance.
     */
    private void charge(final Activity activity, int yuan) {
        // The session is read without a null check, so charging assumes a logged-in account.
        // userName and sessionId go to startPay with the order.
        Session session = AccountHelper.getInstance().getSession();
        LdPayInfo payInfo = new LdPayInfo();
        // The current time in milliseconds makes each tap a new order id, e.g. "ldbit" followed by
        // the clock value.
        payInfo.orderId = "ldbit" + System.currentTimeMillis();
        // The amount is sent as a string in fen: a 30 yuan button gives "3000".
        payInfo.amount = yuan * 100 + "";
        payInfo.productId = "ldbit";
        payInfo.productName = "雷币";
        payInfo.productDesc = "雷币充值";
        payInfo.reserved = new HashMap<>();
        // This is the only reserved entry; it travels with the order to startPay.
        payInfo.reserved.put("LdCoinRecharge", "1");
        AccountApiImpl api = AccountApiImpl.getInstance();
        SdkApiImpl.startPay(activity, api.getGameId(), api.getChannelId(), api.getSunChannelId(),
                LdSdkManger.getInstance().getAppSecret(), session.userName, session.sessionId, payInfo, new PayCallback() {
                    @Override
                    public void callback(int state, String cOrderId, String orderId, String amount, String errMsg) {
                        // State 0 counts as success and reloads the balance. On any other state
                        // the toast shows the errMsg supplied by the callback.
                        if (state == 0) {
                            resetView();
                        }
                        LdToastUitl.ToastMessage(activity, state == 0 ? "充值成功" : errMsg);
                    }
                });
    }
}
