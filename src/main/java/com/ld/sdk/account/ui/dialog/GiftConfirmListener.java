package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Confirm button click listener for the gift tips dialog that dismisses dialog with 'true' status.
 */
class GiftConfirmListener implements OnClickListener {
    final GiftTipsDialog dialog;

    GiftConfirmListener( GiftTipsDialog dialog ) {
        this.dialog = dialog;
    }

    /**
     * Reports true through complete, which also dismisses the dialog.
     */
    @Override
    public void onClick( View v ) {
        dialog.complete( true );
    }
}
