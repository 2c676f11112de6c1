package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * Click listener for the close button of the id card verification dialog.
 * <p>
 * Notifies listener with canceled state (status = 3) and dismisses the dialog.
 * </p>
 */
class VerifyCancelListener implements OnClickListener {
    final VerifyIdCardDialog parent;
    final VerifyIdCardListener listener;

    VerifyCancelListener( VerifyIdCardDialog dialog, VerifyIdCardListener listener ) {
        this.parent = dialog;
        this.listener = listener;
    }

    /**
     * Reports status 3 with an empty card and not adult, before dismissing. The listener is not
     * null-checked.
     */
    @Override
    public void onClick( View v ) {
        listener.callback( 3, "", false );
        parent.dismissDialog();
    }
}
