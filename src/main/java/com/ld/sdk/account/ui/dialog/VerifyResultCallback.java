/*
 * Handles the reply to an id-card check. Code 1 reports a masked card and the session's adult
 * flag, and code 2 reports an empty card and false; both show a toast and close the dialog. Any
 * other code only shows the returned message as a toast and leaves the form open for another try.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * RequestListener used for id card verification responses.
 * <p>
 * Keeps reference to VerifySubmitListener parent for UI updates and listener callbacks.
 * Handles success (1), in-progress (2), and failure (other).
 * </p>
 */
class VerifyResultCallback implements RequestListener {
    final VerifySubmitListener parent;

    final AccountInfo info;

    VerifyResultCallback( VerifySubmitListener parent, AccountInfo info ) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void callback( int code, String cardNoOrMsg ) {
        if ( code == 1 ) {
            parent.submitButton.setText( "\u6210\u529f" );
            String maskedCard = DensityUtil.maskIdCard( info.card );
            Session session = AccountApiImpl.getInstance().getCurSession();
            // A missing session counts as not adult.
            boolean isAdult = session != null && session.isAdult;
            parent.listener.callback( code, maskedCard, isAdult );
            LdToastUitl.ToastMessage( parent.activity, "\u5b9e\u540d\u8ba4\u8bc1\u6210\u529f" );
            parent.parent.dismissDialog();
        } else if ( code == 2 ) {
            parent.listener.callback( code, "", false );
            LdToastUitl.ToastMessage( parent.activity, "\u5b9e\u540d\u4fe1\u606f\u8ba4\u8bc1\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" );
            parent.parent.dismissDialog();
        } else {
            // On failure, the second argument is shown as the message.
            LdToastUitl.ToastMessage( parent.activity, cardNoOrMsg );
        }
        // This runs after every branch, so the button always ends with this label. It replaces
        // both the label set for code 1 and the in-progress label set on submit.
        parent.submitButton.setText( "\u786e\u5b9a" );
    }
}
