package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener for the dialog's close button that dismisses the dialog.
 */
class CloseClickListener implements OnClickListener {
    final BaseTipDialog dialog;

    CloseClickListener(BaseTipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses only. Unlike the confirm path, no callback runs.
     */
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
