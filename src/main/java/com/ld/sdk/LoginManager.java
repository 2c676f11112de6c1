/*
 * Singleton that starts login through an external login activity and processes its result. login
 * records the activity, type and listener, and opens a stats request for QQ or WeChat. It then
 * launches the activity if it resolves; otherwise it asks AccountHelper for plugin info and lets
 * PluginInfoCallback choose between launching another app's activity and showing an install
 * dialog. handleLoginResult reads the returned intent, decrypts the payload when a key comes back
 * and hands it to AccountHelper, while failures end the stats request and notify the listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.InstallApkDialog;
import com.ld.sdk.account.ui.dialog.StoreUpdateDialog;
import com.ld.sdk.common.util.CryptoUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.stat.StatReporter;

public class LoginManager {
    private static LoginManager instance;
    private Activity activity;
    private InstallApkDialog loginDialog;
    /**
     * Set while a launch is in flight so repeated calls do not start the activity twice;
     * handleLoginResult clears it.
     */
    boolean launchingLogin;
    private String loginType;
    private OnClickListener listener;
    private int statId;
    private boolean autoLogin;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * Retries login with the stored arguments. Once autoLogin is set, it instead reads the saved
     * session and clears its auto-login flag on disk, then picks QQ when loginWay is 3 and WeChat
     * otherwise, including when no session is saved.
     */
    public void startLogin() {
        if (!this.autoLogin) {
            this.login(this.activity, this.loginType, this.listener);
        } else {
            Session session = AccountFileSystem.getInstance().autoLoadUser(this.activity);
            if (session != null) {
                session.autoLogin = 0;
                AccountFileSystem.getInstance().syncSaveUserData(this.activity, session);
                if (session.loginWay == 3) {
                    this.login(this.activity, "qq", this.listener);
                    return;
                }
            }

            this.login(this.activity, "wx", this.listener);
        }

    }

    public void login(Activity activity, String loginType, OnClickListener listener) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.listener = listener;
            String eventKey;
            String eventName;
            // Only QQ and WeChat open a stats request; for other types statId keeps its previous
            // value.
            if (loginType.equals("qq") || loginType.equals("wx")) {
                eventKey = loginType.equals("qq") ? "qq_login" : "wechat_login";
                eventName = loginType.equals("qq") ? "QQ登录" : "微信登录";
                this.statId = StatReporter.getInstance().beginRequest(eventKey, eventName);
            }

            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.launchLoginActivity(intent);
            } else {
                AccountHelper.getInstance().getLDQInfo(new PluginInfoCallback(this, intent, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void showLoginDialog(String downloadUrl, boolean isUpdate) {
        // An auto_login that reaches the install dialog switches startLogin to the saved-session
        // path and signals the listener with a view tagged 104.
        if (this.loginType.equals("auto_login") && this.listener != null) {
            this.autoLogin = true;
            View view = new View(this.activity);
            view.setTag(104);
            view.setOnClickListener(this.listener);
            view.performClick();
        }

        // At most one install dialog is shown at a time.
        if (this.loginDialog == null || !this.loginDialog.isShowing()) {
            this.loginDialog = new InstallApkDialog(this.activity);
            this.loginDialog.showInstall(this.activity, this.loginType, downloadUrl, isUpdate);
        }

    }

    final void launchLoginActivity(Intent intent) {
        if (!this.launchingLogin) {
            this.launchingLogin = true;
            (new Handler()).postDelayed(new LaunchDelayTask(this), 2000L);
            intent.putExtra("login_type", this.loginType);
            intent.putExtra("game_id", AccountApiImpl.getInstance().getGameId());
            intent.putExtra("channel_id", AccountApiImpl.getInstance().getChannelId());
            intent.putExtra("sun_channel_id", AccountApiImpl.getInstance().getSunChannelId());
            intent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
            intent.putExtra("packageName", this.activity.getPackageName());
            intent.putExtra("isNew", true);
            intent.setPackage(this.activity.getPackageName());
            // The result arrives in the host activity's onActivityResult with request code 1123.
            this.activity.startActivityForResult(intent, 1123);
            if (this.loginDialog != null && this.loginDialog.isShowing()) {
                this.loginDialog.dismiss();
            }

        }
    }

    public void handleLoginResult(Intent data) {
        try {
            this.launchingLogin = false;
            // A missing code defaults to -2, which matches no branch below and is ignored.
            int code = data.getIntExtra("code", -2);
            String desc = data.getStringExtra("desc");
            String secretKey = data.getStringExtra("secretKey");
            data.getStringExtra("login_type");
            String result = data.getStringExtra("result");
            boolean isNewVersion = data.getBooleanExtra("isNewVersion", false);
            // A success from a host that does not report isNewVersion stops here after building a
            // StoreUpdateDialog, so no login result is delivered.
            if ((code == 1 || code == 0) && !isNewVersion) {
                new StoreUpdateDialog(this.activity);
                return;
            }

            if (code == 1 || code == 0) {
                // With no secretKey the result string is passed on as received.
                if (secretKey != null && !secretKey.equals("")) {
                    // decrypted with the built-in key first, then with the returned key
                    String decrypted = CryptoUtil.decrypt(result, CryptoUtil.DEFAULT_KEY);
                    decrypted = CryptoUtil.decrypt(decrypted, secretKey);
                    result = decrypted;
                }

                AccountHelper.getInstance().setLoginResult(result, this.loginType, this.statId);
            } else if (code == -1) {
                this.onLoginFailed(desc);
            }
        } catch (Exception e) {
            // Any exception while reading the intent or decrypting is reported as a generic login
            // failure.
            e.printStackTrace();
            this.onLoginFailed("登录失败");
        }

    }

    /**
     * Ends the stats request with the message as its error. If a listener exists, it signals it
     * with a view tagged 11 and toasts the message; without a listener nothing is shown.
     */
    private void onLoginFailed(String message) {
        StatReporter.getInstance().endRequest(this.activity, this.statId, message);
        if (this.listener != null) {
            View view = new View(this.activity);
            view.setTag(11);
            view.setOnClickListener(this.listener);
            view.performClick();
            LdToastUitl.ToastMessage(this.activity, message);
        }
    }
}
