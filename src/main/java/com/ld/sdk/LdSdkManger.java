/*
 * Lazily created singleton that fronts the SDK: init picks one ISdkApi implementation, preferring
 * a plugin instance when PluginManager loads a config and otherwise falling back to SdkApiImpl,
 * then the other instance methods forward to it. Before init runs, and again after DoRelease,
 * these calls are silently ignored and the queries return null, an empty string or false. onResume
 * and onPause show and hide the floating window.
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

public class LdSdkManger {

    /**
     * Null until init and again after DoRelease; the null checks in the forwarding methods rely on
     * this.
     */
    private ISdkApi impl;

    private static LdSdkManger instance;

    private LdSdkManger() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    public void init(Activity activity, LdInfo ldInfo, InitCallBack initCallBack) {
        // A second init is ignored while an implementation exists, so the new LdInfo is dropped
        // and initCallBack is not called.
        if (impl != null) {
            return;
        }
        try {
            // Prefer a plugin implementation when one is available
            if (PluginManager.getInstance().loadPluginConfig(activity)) {
                impl = (ISdkApi) PluginManager.getInstance().createPluginInstance(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            impl = null;
        }
        if (impl == null) {
            impl = new SdkApiImpl();
        }
        impl.init(activity, ldInfo, initCallBack);
    }

    public void showLoginView(Activity activity, LoginCallBack callback) {
        if (impl != null) {
            impl.showLoginView(activity, false, callback);
        }
    }

    public void silentLogin(Activity activity, LoginCallBack callback) {
        if (impl != null) {
            impl.loginSilence(activity, callback);
        }
    }

    public void showReLoginView(Activity activity, LoginCallBack callBack) {
        if (impl != null) {
            impl.showReLoginView(activity, callBack);
        }
    }

    public void DoRelease(Context activity) {
        if (impl != null) {
            impl.DoRelease(activity);
            // Clearing the reference lets a later init choose and initialize an implementation
            // again.
            impl = null;
        }
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        if (impl != null) {
            impl.showChargeView(activity, info, callback);
        }
    }

    public void showExitView(Activity activity, ExitCallBack back) {
        if (impl != null) {
            impl.showExitView(activity, back);
        }
    }

    public void showFloatView(Activity activity) {
        if (impl != null) {
            impl.showFloatWindow(activity, true);
        }
    }

    public void hideFlowView(Activity activity) {
        if (impl != null) {
            impl.showFloatWindow(activity, false);
        }
    }

    public void enterGame(Context context, LdGameInfo info, EntryCallback callback) {
        if (impl != null) {
            impl.enterGame(context, info, callback);
        }
    }

    public void onCreate(Activity activity) {

    }

    public void onResume(Activity activity) {
        // Goes through getInstance rather than this, which is the same object because the
        // constructor is private.
        LdSdkManger.getInstance().showFloatView(activity);
    }

    public void onPause(Activity activity) {
        LdSdkManger.getInstance().hideFlowView(activity);
    }

    public void onDestroy(Activity activity) {

    }

    public LdUserInfo getUserInfo() {
        if (impl != null) {
            return impl.getUserInfo();
        }
        return null;
    }

    /**
     * Static path that calls SdkApiImpl.startPay directly; it does not touch impl, so it bypasses
     * any plugin implementation chosen by init.
     */
    public static void showLdPayment(Activity activity, String gameId, String platformId, String appId, String appKey,
                                     String token, String entryKey, LdPayInfo info, PayCallback callback) {
        SdkApiImpl.startPay(activity, gameId, platformId, appId, appKey, token, entryKey, info, callback);
    }

    public void verifyIdCard(VerifyIdCardListener listener) {
        if (impl != null) {
            impl.showVerifyDialog(listener);
        }
    }

    /**
     * The implementation's overload takes the listener first, so the argument order is swapped
     * here.
     */
    public void verifyIdCard(boolean onlyRealName, VerifyIdCardListener listener) {
        if (impl != null) {
            impl.showVerifyDialog(listener, onlyRealName);
        }
    }

    public void verifyIdCard(Activity activity, boolean onlyRealName, VerifyIdCardListener listener) {
        if (impl != null) {
            impl.showVerifyDialog(activity, onlyRealName, listener);
        }
    }

    public String getAppSecret() {
        // Returns an empty string rather than null before init or after DoRelease.
        return impl == null ? "" : impl.getAppSecret();
    }

    public boolean isInit() {
        return impl != null && impl.isInit();
    }

    public boolean isLogin() {
        return impl != null && impl.isLogin();
    }

    public void closeDialog() {
        if (impl != null) {
            impl.closeDialog();
        }
    }

    public void showBingPhone() {
        if (impl != null) {
            impl.showBindPhone();
        }
    }
}
