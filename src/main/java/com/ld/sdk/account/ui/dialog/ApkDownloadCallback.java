/*
 * OkDownload listener that drives UpdateDialog's views directly through its fields. started and
 * progress update the label and bar. completed stores the file path in owner.apkPath, swaps the
 * progress area for the "安装" button and starts the install at once. error only changes the label.
 * The canceled, retry, connected and warn callbacks change nothing.
 */
package com.ld.sdk.account.ui.dialog;

import android.support.annotation.NonNull;
import android.view.View;

import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/**
 * UpdateDialog's twin of ApkDownloadListener. On completion the button turns into "安装", which
 * ActionClickListener installs from apkPath.
 */
class ApkDownloadCallback extends DownloadListener3 {
    /**
     * The dialog whose progressText, progressBar, progressLayout, downloadButton, apkPath and
     * context these callbacks read and write.
     */
    final UpdateDialog owner;

    ApkDownloadCallback(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void started(@NonNull DownloadTask task) {
        owner.progressText.setText("下载中");
    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        // Without a file there is nothing to install, so the dialog shows a toast and closes.
        if (task.getFile() != null) {
            owner.apkPath = task.getFile().getPath();
            owner.downloadButton.setText("安装");
            owner.downloadButton.setVisibility(View.VISIBLE);
            owner.progressLayout.setVisibility(View.GONE);
            // The install starts immediately; the button stays visible so the user can start it
            // again from apkPath.
            DensityUtil.installApk(owner.context, owner.apkPath);
        } else {
            LdToastUitl.ToastMessage(owner.context, "安装出错");
            owner.dismiss();
        }
    }

    @Override
    protected void canceled(@NonNull DownloadTask task) {
    }

    @Override
    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
        // Only the label changes; the progress area stays shown and no new download starts here.
        owner.progressText.setText("下载出错");
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // The float division keeps fractions: 512 of 2048 bytes gives 25, where integer division
        // would give 0 until the end.
        int percent = (int) (((float) currentOffset) / totalLength * 100);
        owner.progressBar.setProgress(percent);
        owner.progressText.setText(percent + "%");
    }

    @Override
    protected void warn(@NonNull DownloadTask task) {
    }
}
