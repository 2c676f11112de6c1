/*
 * Decides how login proceeds once plugin info arrives. It retargets the intent at a second app's
 * LoginActivity, then either launches it through LoginManager or shows the install or update
 * dialog with the returned download URL.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.util.Iterator;

class PluginInfoCallback implements LDQInfoListener {
    final LoginManager manager;
    final Intent intent;
    final Activity activity;

    PluginInfoCallback(LoginManager manager, Intent intent, Activity activity) {
        this.manager = manager;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void callback(LDQInfoResult result) {
        PackageManager packageManager;
        if (result.code == 1) {
            this.intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            packageManager = this.activity.getPackageManager();
            // Success but the activity is not installed: offer a fresh install.
            if (packageManager.resolveActivity(this.intent, 0) == null) {
                this.manager.showLoginDialog(result.download_url, false);
            } else if (result.isUpdate == 1) {
                Iterator iterator = packageManager.getInstalledPackages(0).iterator();

                while(iterator.hasNext()) {
                    PackageInfo info = (PackageInfo)iterator.next();
                    if (info.packageName.equals("com.ld.phonestore")) {
                        if (info.versionCode < result.version_code) {
                            this.manager.showLoginDialog(result.download_url, true);
                        } else {
                            this.manager.launchLoginActivity(this.intent);
                        }
                        // Only the first package with that name is considered.
                        break;
                    }
                }
            } else {
                this.manager.launchLoginActivity(this.intent);
            }
        } else {
            // On a failed info request the app is still launched if present; otherwise a toast
            // reports the failure.
            this.intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            packageManager = this.activity.getPackageManager();
            if (packageManager.resolveActivity(this.intent, 0) != null) {
                this.manager.launchLoginActivity(this.intent);
            } else {
                LdToastUitl.ToastMessage(this.activity, "获取登录插件信息失败！");
            }
        }

    }
}
