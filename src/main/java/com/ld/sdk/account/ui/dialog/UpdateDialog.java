/*
 * Offers an app update and downloads the package with OkDownload while the dialog is open.
 * showUpdate builds the view and hands the URL to ActionClickListener. startDownload creates and
 * enqueues the task, and progress goes to the single ApkDownloadCallback created along with the
 * dialog. Dismissing the dialog, including a back-key cancel, stops the current task.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.common.CommonHelper;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

public class UpdateDialog extends Dialog {
    Context context;
    ProgressBar progressBar;
    TextView progressText;
    Button downloadButton;
    View progressLayout;

    String apkPath;
    int progressState;
    private DownloadTask downloadTask;

    public  UpdateDialog(@NonNull Context context) {
        super(context, ResourceUtil.getResId(context, "style", "kkk_gift_dialog"));
        // Construction only keeps the context, and nothing is built or shown until showUpdate is
        // called.
        this.context = context;
    }

    /**
     * Inflates a new layout and rebinds the view fields on every call. The url goes to the
     * button's listener, not to the apkPath field.
     */
    public void showUpdate(String downloadUrl) {
        CommonHelper.init(context);

        View root = LayoutInflater.from(context)
                .inflate(ResourceUtil.getResId(context, "layout",
                        "ld_app_update_layout"), null);
        TextView updateText = (TextView) ResourceUtil.findView(context, "update_desc_text", root);
        downloadButton = (Button) ResourceUtil.findView(context, "download_btn", root);
        progressLayout = ResourceUtil.findView(context, "progress_layout", root);
        progressBar = (ProgressBar) ResourceUtil.findView(context, "progressbar", root);
        progressText = (TextView) ResourceUtil.findView(context, "progress_text", root);

        downloadButton.setOnClickListener(new ActionClickListener(this,downloadUrl,updateText));

        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
    }

    /**
     * Dialog.cancel ends in dismiss, so a back-key cancel, allowed by setCancelable(true), also
     * stops the download. The null check covers dismissal before any download has started.
     */
    @Override
    public void dismiss() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.dismiss();
    }

    /**
     * Each call replaces downloadTask, so dismiss cancels only the most recently started task.
     * Callbacks arrive on the UI thread at most every 500 ms, so the listener can update the
     * progress views directly. The file name comes from the response, and the tag keeps the URL on
     * the task.
     */
    final void startDownload(String url) {
        // 构建下载任务，下载目录由 DensityUtil 提供
        downloadTask = new DownloadTask.Builder(url, DensityUtil.getDownloadDir(context))
                .setPreAllocateLength(true)
                .setFilenameFromResponse(true)
                .setAutoCallbackToUIThread(true)
                .setFilenameFromResponse(true)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .setPassIfAlreadyCompleted(true)
                .setPriority(10)
                .build();

        downloadTask.setTag(url);
        downloadTask.enqueue(downloadListener);
    }

    /**
     * As a field initializer it exists before any constructor body runs, and one callback instance
     * serves every task this dialog starts.
     */
    private DownloadListener3 downloadListener = new ApkDownloadCallback(this);
}
