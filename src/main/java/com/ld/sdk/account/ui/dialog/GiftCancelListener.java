package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel button click listener for the gift tips dialog that dismisses dialog with 'false' status.
 */
class GiftCancelListener implements OnClickListener {
    final GiftTipsDialog dialog;

    GiftCancelListener( GiftTipsDialog dialog ) {
        this.dialog = dialog;
    }

    /**
     * Reports false through complete, which also dismisses the dialog.
     */
    @Override
    public void onClick( View v ) {
        dialog.complete( false );
    }
}
