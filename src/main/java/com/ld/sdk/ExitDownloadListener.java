package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.ui.dialog.DownloadListener;
import com.ld.sdk.account.ui.dialog.InstallApkDialog;

/**
 * The exit dialog's download button: offers the app whose QR code the dialog shows, for download
 * and install.
 */
class ExitDownloadListener implements DownloadListener, GameInfoListener {
	final Activity activity;

	ExitDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownload() {
		AccountApiImpl.getInstance().getGiftData(this);
	}

	@Override
	public void listener(GameInfoResult result) {
		new InstallApkDialog(activity).show3(activity, "", result.downloadUrl, false);
	}
}
