/*
 * Relays okdownload events for one APK task to the InstallApkDialog that owns it, updating its
 * progress bar and status text and passing the finished file to its install step. The dialog
 * builds the task with UI-thread callbacks, so these methods can touch its views directly. Cancel,
 * retry, connect and warn events are ignored.
 */
package com.ld.sdk.account.ui.dialog;

import android.support.annotation.NonNull;

import com.ld.sdk.common.util.LdToastUitl;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

class ApkDownloadListener extends DownloadListener3 {
    final InstallApkDialog dialog;

    ApkDownloadListener(InstallApkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void started(@NonNull DownloadTask task) {
        dialog.progressText.setText("下载中");
    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        // On success the path is stored in the dialog so a later tap on the install button can
        // install the same file without downloading it again. With no file, the user gets a toast
        // and the dialog closes.
        if (task.getFile() != null) {
            dialog.apkPath = task.getFile().getPath();
            dialog.installApk(dialog.apkPath);
        }else {
            LdToastUitl.ToastMessage(dialog.getContext(),"安装出错");
            dialog.dismiss();
        }
    }

    @Override
    protected void canceled(@NonNull DownloadTask task) {
    }

    @Override
    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
        dialog.progressText.setText("下载出错");
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // Float division keeps the fraction before scaling: 2,500,000 of 10,000,000 bytes gives
        // 0.25 × 100 = 25.
        int percent =  (int)(((float) currentOffset) / totalLength * 100);
        dialog.progressBar.setProgress(percent);
        dialog.progressText.setText(percent+"%");
    }

    @Override
    protected void warn(@NonNull DownloadTask task) {
    }
}
