/*
 * Asks the user to install or update a companion app, downloads its APK with okdownload and
 * launches the installer. showInstall must run first, because it stores the activity and URL and
 * builds the views the other methods use. The install button either starts a download, whose
 * ApkDownloadListener drives the progress views and calls installApk, or, once tagged
 * download_complete, installs the file already fetched. dismiss cancels any running download
 * before closing.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.common.CommonHelper;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.ResourceUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

public class InstallApkDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Button installButton;
    private String apkUrl;
    /**
     * Set by ApkDownloadListener when the download completes, and reused when the install button
     * is tapped again.
     */
    String apkPath;
    private DownloadTask downloadTask;
    private DownloadListener3 downloadListener = new ApkDownloadListener(this);
    private LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    private ApkStateReceiver receiver ;
    public InstallApkDialog(Context context) {
        super(context, ResourceUtil.getResId(context,"style","kkk_gift_dialog"));
    }

    /**
     * type must be non-null. "qq" and "wx" get their own wording and anything else gets generic
     * text. isUpdate=true says update instead of install.
     */
    public void showInstall(final Activity act,String type,String url,boolean isUpdate){
        this.activity = act;
        this.apkUrl = url;
        CommonHelper.setActivity(act);
        EventReporter.report(1002,1);
        View view = LayoutInflater.from(act).inflate(ResourceUtil.getResId(act,"layout","ld_dialog_install_apk_layout"),null);

        View backIcon = ResourceUtil.findView(act,"ld_dialog_back_icon",view);
        backIcon.setOnClickListener(this);

        installButton = (Button) ResourceUtil.findView(act,"install_apk_btn",view);
        installButton.setOnClickListener(this);
        TextView desc = (TextView) ResourceUtil.findView(act, "install_apk_desc",view);
        progressBar = (ProgressBar)ResourceUtil.findView(act,"download_apk_progress",view);
        progressLayout = (LinearLayout)ResourceUtil.findView(act,"download_apk_progress_layout",view);
        progressText = (TextView) ResourceUtil.findView(act,"download_apk_progress_tv",view);
        String operate = isUpdate?"更新":"安装";
        // Only the exact strings qq and wx get their own text; any other value, such as QQ, falls
        // through to the generic message.
        if (type.equals("qq")){
            desc.setText("需要"+operate+"星河盒子APP才可以登录QQ账号");
        }else if (type.equals("wx")){
            desc.setText("需要"+operate+"星河盒子APP才可以登录微信账号");
        }else {
            desc.setText("需要"+operate+"星河盒子APP才可以登录第三方账号");
        }

        setContentView(view);
        show();
    }

    @Override
    public void dismiss() {
        // Cancelling here stops a download that is still running when the user closes the dialog.
        cancelDownload();
        if (activity != null && receiver != null) activity.unregisterReceiver(receiver);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getResId(activity,"id","ld_dialog_back_icon")){
            dismiss();
        }else if (view.getId() == ResourceUtil.getResId(activity, "id","install_apk_btn")){
            // The tag is the only record that a download has finished; until installApk sets it,
            // each tap starts a new download.
            if (installButton.getTag() != null && installButton.getTag().equals("download_complete")){
                installApk(apkPath);
                EventReporter.report(111, 0);
            }else {
                startDownload();
            }
        }
    }

    private void startDownload(){
        // The button is hidden while downloading, so it cannot start a second task until
        // installApk shows it again.
        installButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        // The file goes to the app's download directory under the name from the server response.
        // Progress callbacks arrive on the UI thread at most every 500 ms, and priority 10 orders
        // the task among other queued downloads.
        downloadTask = new DownloadTask.Builder(apkUrl, DensityUtil.getDownloadDir(getContext())).setPreAllocateLength(true).setFilenameFromResponse(true)
                .setAutoCallbackToUIThread(true).setFilenameFromResponse(true).setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(false)
                .setPassIfAlreadyCompleted(true).setPriority(10).build();
        downloadTask.setTag(apkUrl);
        downloadTask.enqueue(downloadListener);
    }


    private void cancelDownload(){
        if (downloadTask != null) downloadTask.cancel();
    }

    /**
     * The button is shown again and tagged download_complete before the path goes to
     * DensityUtil.installApk, so after returning from the installer the button installs again
     * instead of downloading.
     */
    final void installApk(String path){
        installButton.setVisibility(View.VISIBLE);
        installButton.setTag("download_complete");
        progressLayout.setVisibility(View.INVISIBLE);
        DensityUtil.installApk(getContext(),path);
    }

 }
