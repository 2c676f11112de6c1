package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * Dismiss listener for the coupon dialog that notifies the AccountView callback.
 * <p>
 * Passes the parent dialog's flag, which is false when the user chose to view coupons.
 * </p>
 */
class CouponDismissListener implements OnDismissListener {
    final CouponDialog parent;
    final AccountView callback;

    CouponDismissListener( CouponDialog dialog, AccountView callback ) {
        this.parent = dialog;
        this.callback = callback;
    }

    /**
     * The flag is read at dismiss time. It is false only after a see-coupon tap; close, outside
     * touch or back report true.
     */
    @Override
    public void onDismiss( DialogInterface dialog ) {
        if ( callback != null ) {
            callback.onDialogDismissed( parent.callbackFlag );
        }
    }
}
