/*
 * Closes the TimeOutDialog it belongs to when the close icon is tapped.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class TimeOutCloseListener implements View.OnClickListener {
    final TimeOutDialog dialog;
    TimeOutCloseListener(TimeOutDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
