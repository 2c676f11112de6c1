package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Click listener for action button behavior in update dialog.
 * <p>
 * Handles multiple actions based on the download button's label text:
 * - "\u5b89\u88c5" => installs apk,
 * - contains "\u66f4\u65b0" => starts download,
 * - contains "\u8054\u7cfb\u5ba2\u670d" => shows a toast.
 *
 * <p>When starting download, updates button text, hides the hint view and shows the progress layout.</p>
 */
class ActionClickListener implements OnClickListener {

    final UpdateDialog owner;

    final String url;

    final TextView hintView;

    ActionClickListener( UpdateDialog owner, String url, TextView hintView ) {
        this.owner = owner;
        this.url = url;
        this.hintView = hintView;
    }

    /**
     * The button label is the state. The install check is an exact match and is tested first; the
     * other two are substring checks. Any other label does nothing.
     */
    @Override
    public void onClick( View v ) {
        String label = owner.downloadButton.getText().toString();
        if ( label.equals( "\u5b89\u88c5" ) ) {
            DensityUtil.installApk( owner.context, owner.apkPath );
        } else if ( label.contains( "\u66f4\u65b0" ) ) {
            owner.downloadButton.setText( "\u66f4\u65b0" );
            owner.startDownload( url );
            hintView.setVisibility( View.GONE );
            // INVISIBLE keeps the button's space, so the progress layout takes over without the
            // dialog resizing.
            owner.downloadButton.setVisibility( View.INVISIBLE );
            owner.progressLayout.setVisibility( View.VISIBLE );
        } else if ( label.contains( "\u8054\u7cfb\u5ba2\u670d" ) ) {
            LdToastUitl.ToastMessage( owner.context, "\u5f39\u51fa\u7f51\u9875" );
        }
    }
}
