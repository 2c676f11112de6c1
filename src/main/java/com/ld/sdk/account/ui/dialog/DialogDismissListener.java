/*
 * Click handler that closes the NoticeDialog it was built with, whichever view was tapped.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NoticeDialog dialog;
    DialogDismissListener(NoticeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
