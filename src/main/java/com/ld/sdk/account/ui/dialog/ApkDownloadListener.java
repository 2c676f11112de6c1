package com.ld.sdk.account.ui.dialog;

import android.support.annotation.NonNull;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * Progress callbacks that write straight into the dialog's progress views.
 */
class ApkDownloadListener extends com.ld.sdk.okdownload.a.i.b {
    final InstallApkDialog dialog;

    ApkDownloadListener(InstallApkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void a(@NonNull com.ld.sdk.okdownload.c task) {
        dialog.progressText.setText("下载中");
    }

    @Override
    protected void b(@NonNull com.ld.sdk.okdownload.c task) {
        if (task.m() != null) {
            // The path is kept on the dialog so a later tap on the install button can reuse it.
            dialog.apkPath = task.m().getPath();
            dialog.installApk(dialog.apkPath);
        }else {
            LdToastUitl.ToastMessage(dialog.getContext(),"安装出错");
            // Without a file path there is nothing to install, so the dialog closes, which also
            // cancels the task.
            dialog.dismiss();
        }
    }

    @Override
    protected void c(@NonNull com.ld.sdk.okdownload.c task) {
    }

    @Override
    protected void a(@NonNull com.ld.sdk.okdownload.c task, @NonNull Exception e) {
        dialog.progressText.setText("下载出错");
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, @NonNull com.ld.sdk.okdownload.a.b.b info) {
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, int blockIndex, long contentLength, long currentOffset) {
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, long currentOffset, long totalLength) {
        // The float cast avoids long division truncating to 0. Example: 512 of 2048 bytes gives
        // 0.25 * 100 = 25.
        int percent =  (int)(((float) currentOffset) / totalLength * 100);
        dialog.progressBar.setProgress(percent);
        dialog.progressText.setText(percent+"%");
    }

    @Override
    protected void d(@NonNull com.ld.sdk.okdownload.c task) {
    }
}
