package com.ld.sdk.account.ui.dialog;

import android.support.annotation.NonNull;
import android.view.View;

import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * UpdateDialog's twin of ApkDownloadListener. On completion the button turns into "安装", which
 * ActionClickListener installs from downloadUrl.
 */
class ApkDownloadCallback extends com.ld.sdk.okdownload.a.i.b {
    final UpdateDialog owner;

    ApkDownloadCallback(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void a(@NonNull com.ld.sdk.okdownload.c task) {
        owner.descText.setText("下载中");
    }

    @Override
    protected void b(@NonNull com.ld.sdk.okdownload.c task) {
        if (task.m() != null) {
            owner.downloadUrl = task.m().getPath();
            owner.downloadButton.setText("安装");
            owner.downloadButton.setVisibility(View.VISIBLE);
            owner.progressLayout.setVisibility(View.GONE);
            DensityUtil.installApk(owner.context, owner.downloadUrl);
        } else {
            LdToastUitl.ToastMessage(owner.context, "安装出错");
            owner.dismiss();
        }
    }

    @Override
    protected void c(@NonNull com.ld.sdk.okdownload.c task) {
    }

    @Override
    protected void a(@NonNull com.ld.sdk.okdownload.c task, @NonNull Exception e) {
        owner.descText.setText("下载出错");
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, @NonNull com.ld.sdk.okdownload.a.b.b info) {
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, int blockIndex, long contentLength, long currentOffset) {
    }

    @Override
    public void a(@NonNull com.ld.sdk.okdownload.c task, long currentOffset, long totalLength) {
        int percent = (int) (((float) currentOffset) / totalLength * 100);
        owner.progressBar.setProgress(percent);
        owner.descText.setText(percent + "%");
    }

    @Override
    protected void d(@NonNull com.ld.sdk.okdownload.c task) {
    }
}
