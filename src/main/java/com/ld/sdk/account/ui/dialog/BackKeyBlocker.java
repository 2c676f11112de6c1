package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener that suppresses the default BACK key behavior for the dialog.
 */
class BackKeyBlocker implements DialogInterface.OnKeyListener {
    final BaseTipDialog dialog;

    BackKeyBlocker(BaseTipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Consumes every BACK event, down and up, so the dialog cannot be cancelled by key. Other keys
     * pass through.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }
}
