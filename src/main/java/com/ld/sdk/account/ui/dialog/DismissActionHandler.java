package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Dismiss listener for the dialog.
 * <p>
 * Reports the dismissal to the callback. When the host is closable, it
 * optionally simulates a click on a view tagged 80 and then dismisses the host.
 * </p>
 */
class DismissActionHandler implements OnDismissListener {
    final AccountView callback;

    final Activity activity;

    final IdCardVerifyDialog host;

    final int accountState;

    final OnClickListener listener;

    DismissActionHandler( IdCardVerifyDialog host, AccountView callback, int accountState, Activity activity, OnClickListener listener ) {
        this.host = host;
        this.callback = callback;
        this.accountState = accountState;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A non-null callback always hears true first. The tagged click and the host dismissal happen
     * only when the host is closable.
     */
    @Override
    public void onDismiss( DialogInterface dialogInterface ) {
        if ( callback != null ) {
            callback.onDialogDismissed( true );
        }
        if ( host.closable ) {
            if ( accountState == 1 ) {
                // A throwaway view carries tag 80 so the shared listener sees a click it can tell
                // apart by tag. The view is never added to a layout.
                View closeBtn = new View( activity );
                closeBtn.setTag( 80 );
                closeBtn.setOnClickListener( listener );
                closeBtn.performClick();
            }
            host.dismissDialog();
        }
    }
}
