/*
 * Close icon handler: it cancels the TipsDialog if it is still showing, then calls its
 * CloseListener if one has been set.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {

    final TipsDialog dialog;
    TipsCloseClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.closeListener != null) {
            dialog.closeListener.onClose();
        }
    }
}
