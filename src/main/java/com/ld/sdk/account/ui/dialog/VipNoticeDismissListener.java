package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * Dismiss listener for vip notice dialog.
 * <p>
 * Invokes AccountView callback with the dialog's flag, which is false when the user chose to view privileges.
 * </p>
 */
class VipNoticeDismissListener implements OnDismissListener {
    final VipNoticeDialog parent;
    final AccountView callback;

    VipNoticeDismissListener( VipNoticeDialog dialog, AccountView callback ) {
        this.parent = dialog;
        this.callback = callback;
    }

    /**
     * The flag is read at dismiss time. It is false only after a see-privilege tap; any other
     * dismissal reports true.
     */
    @Override
    public void onDismiss( DialogInterface dialog ) {
        if ( callback != null ) {
            callback.onDialogDismissed( parent.callbackFlag );
        }
    }
}
