/*
 * Builds, wires and shows a coupon list dialog in its constructor, filling a ListView with a
 * CouponsAdapter over the given coupons. Both buttons route through onClick. The see-coupon button
 * clears callbackFlag before dismissing, and the dismiss listener passes that flag to the
 * AccountView. It therefore reports false after that button and true after the close button or an
 * outside touch.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.adapter.CouponsAdapter;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.DialogLayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponDialog implements OnClickListener {
    /**
     * CouponDismissListener reads this when the dialog closes; it starts true.
     */
    boolean callbackFlag = true;
    private Context context;
    private Dialog dialog;

    public CouponDialog( Context context, List<CouponItem> coupons, AccountView callback ) {
        this.context = context;
        View contentView = LayoutInflater.from( context ).inflate( ResourceUtil.getResourceId( context, "layout", "ld_dialog_coupon_layout" ), null );
        ResourceUtil.findView( context, "dialog_close", contentView ).setOnClickListener( this );
        ResourceUtil.findView( context, "see_coupon", contentView ).setOnClickListener( this );
        LinearLayout dialogContent = (LinearLayout) ResourceUtil.findView( context, "dialog_content_layout", contentView );
        DialogLayoutUtil.adjustContentLayout( context, dialogContent );
        ListView couponsView = (ListView) ResourceUtil.findView( context, "couponsView", contentView );
        couponsView.setAdapter( new CouponsAdapter( context, coupons ) );
        this.dialog = new Dialog( context, ResourceUtil.getResourceId( context, "style", "package_code_dialog_shadow" ) );
        dialog.setCanceledOnTouchOutside( true );
        dialog.setContentView( contentView, new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        dialog.setOnDismissListener( new CouponDismissListener( this, callback ) );
        dialog.show();
    }

    @Override
    public void onClick( View v ) {
        // Views are matched by resolving their resource ids by name on each click, not by stored
        // references.
        if ( v.getId() == ResourceUtil.getResourceId( context, "id", "dialog_close" ) ) {
            dismiss();
        } else if ( v.getId() == ResourceUtil.getResourceId( context, "id", "see_coupon" ) ) {
            // This is cleared before dismiss() so the dismiss listener reads false.
            callbackFlag = false;
            AccountHelper.getInstance().showUserCenter( 7000 );
            dismiss();
        }
    }

    public void dismiss() {
        // Dropping the reference makes any later call do nothing.
        if ( dialog != null ) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
