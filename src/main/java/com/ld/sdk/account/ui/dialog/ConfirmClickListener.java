/*
 * Dismisses the tip dialog on a click, then calls the confirm callback if one was given, so the
 * callback runs after the dialog has been told to close.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Generic confirm click listener that dismisses dialog and invokes callback.
 */
final class ConfirmClickListener implements OnClickListener {
    final BaseTipDialog dialog;
    final ConfirmCallback callback;

    ConfirmClickListener(BaseTipDialog dialog, ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
