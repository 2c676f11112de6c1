/*
 * Download button handler: it cancels the TipsDialog if it is still showing, then calls its
 * DownloadListener if one has been set.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class TipsDownloadClickListener implements View.OnClickListener {
    final TipsDialog dialog;
    TipsDownloadClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.downloadListener != null) {
            dialog.downloadListener.onDownload();
        }
    }
}
