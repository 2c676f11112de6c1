/*
 * Chains two callbacks. A click asks AccountHelper for the store app's info with this object as
 * listener, and the answer opens InstallApkDialog with its download_url.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.ui.dialog.DownloadListener;
import com.ld.sdk.account.ui.dialog.InstallApkDialog;

/**
 * The exit dialog's download button: offers the store app, at the address the login path's
 * install dialog uses, for download and install.
 */
class ExitDownloadListener implements DownloadListener, LDQInfoListener {
	/**
	 * Used both to build the install dialog and as the activity passed to showInstall.
	 */
	final Activity activity;

	ExitDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownload() {
		AccountHelper.getInstance().getLDQInfo(this);
	}

	@Override
	public void callback(LDQInfoResult result) {
		// The second argument is always empty and the last always false here. Only the address
		// comes from the answer.
		new InstallApkDialog(activity).showInstall(activity, "", result.download_url, false);
	}
}
