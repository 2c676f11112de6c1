/*
 * Exit button handler: it cancels the TipsDialog if it is showing. Only when an ExitListener is
 * set does it call logoutPage(89) and then onExit, in that order.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.AccountApiImpl;

class TipsExitClickListener implements View.OnClickListener {

    final TipsDialog dialog;
    TipsExitClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.exitListener != null) {
            AccountApiImpl.getInstance().logoutPage(89);
            dialog.exitListener.onExit();
        }
    }
}
