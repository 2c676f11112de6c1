/*
 * Single no-argument callback for the exit dialog's download button.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * The exit dialog's download button.
 */
public interface DownloadListener {
    void onDownload();
}
