/*
 * Forwards the message dialog's dismissal to the AccountView, passing whether MsgListDialog marked
 * it as dismissed by the user. A null AccountView makes it a no-op.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class MsgDismissListener implements DialogInterface.OnDismissListener {
    final MsgListDialog owner;
    final AccountView callback;

    MsgDismissListener(MsgListDialog owner, AccountView callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) callback.onDialogDismissed(owner.dismissedByUser);
    }
}
