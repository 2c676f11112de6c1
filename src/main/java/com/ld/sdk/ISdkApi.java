/*
 * Declares the operations a game calls on the account and payment backend: setup, login, charging,
 * exit, the floating window, identity checks and session queries. LdSdkManger keeps one
 * implementation, chosen in its init, and forwards its calls to it, so init has to come before the
 * rest.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

public interface ISdkApi {

    void init(Activity activity, LdInfo ldInfo, InitCallBack initCallBack);

    /**
     * LdSdkManger's showLoginView always passes false for bundPhone.
     */
    void showLoginView(Activity mContext, boolean bundPhone, LoginCallBack callback);

    /**
     * LdSdkManger drops its implementation after this call, so a later init builds a new one.
     */
    void DoRelease(Context activity);

    void showChargeView(Activity activity, LdPayInfo info, PayCallback callback);

    void showReLoginView(Activity activity, LoginCallBack callback);

    void showExitView(Activity activity, ExitCallBack back);

    void showFloatWindow(Activity activity, boolean showIt);

    void enterGame(Context context, LdGameInfo info, EntryCallback callback);

    void showVerifyDialog(VerifyIdCardListener listener);

    void showVerifyDialog(VerifyIdCardListener listener, boolean onlyRealName);

    void showVerifyDialog(Activity activity, boolean onlyRealName, VerifyIdCardListener listener);

    void loginSilence(Activity activity, LoginCallBack callBack);

    void exitGame(Context context, LdGameInfo info);

    LdUserInfo getUserInfo();

    String getAppSecret();

    boolean isInit();

    boolean isLogin();

    void setDebuggable(boolean flag);

    void closeDialog();

    void showBindPhone();
}
