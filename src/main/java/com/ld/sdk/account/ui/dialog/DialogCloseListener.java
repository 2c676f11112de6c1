/*
 * Forwards a click on its view to the owning IdCardVerifyDialog's dismissDialog method and holds
 * no other state.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Simple click listener that dismisses the owning dialog.
 */
class DialogCloseListener implements OnClickListener {

    final IdCardVerifyDialog owner;

    DialogCloseListener( IdCardVerifyDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.dismissDialog();
    }
}
