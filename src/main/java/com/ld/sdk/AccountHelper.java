/*
 * Holds process-wide account state for the SDK behind a lazily created singleton and forwards most
 * account work to the AccountApiImpl singleton. setActivity must run before showUserCenter can
 * open anything, because that method returns early without an activity; setActivity also builds
 * the main-looper handler that user-center tasks are posted to. Login either calls the API
 * directly or first passes an image captcha, and login results reach the caller through the stored
 * loginListener via notifyLoginCallback. The package-visible fields are shared with the callback
 * objects built here, each of which receives this instance.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.AccountView;
import com.ld.sdk.account.ui.stackview.ImageCaptchaView;
import com.ld.sdk.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class AccountHelper {
    /**
     * Created on the first getInstance call and never reset, so every caller shares one helper for
     * the life of the process.
     */
    private static AccountHelper instance;
    Activity activity;
    LoginListener loginListener;
    /**
     * Cleared by every notifyLoginCallback before the main listener runs.
     */
    LoginListener pendingLoginListener;//等待处理的一条
    /**
     * Created lazily by addLdBitListener; each listener appears in it at most once.
     */
    List<LdBitListener> ldBitListeners;
    /**
     * getLDQInfo reuses this cached result only while its code is 1.
     */
    LDQInfoResult ldqInfoResult;
    private Handler handler;
    private boolean sessionActive;
    AccountView accountView;
    /**
     * isUserCenterClosed treats a null window the same as a hidden one.
     */
    UserCenterPopupWindow userCenterWindow;
    private AccountInfo accountInfo;

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Each call replaces the handler with a new one on the main looper, so posted tasks run on
        // the UI thread whatever thread calls this.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Synchronized, so two threads racing on the first call still get the same instance.
     */
    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPendingLoginListener(LoginListener loginListener){
        this.pendingLoginListener = loginListener;
    }

    /**
     * The pending listener is dropped before the result is delivered; with no loginListener set,
     * the result goes nowhere.
     */
    public void notifyLoginCallback(int errorNo, String errorMsg, Session session) {
        pendingLoginListener = null;
        if (loginListener != null) {
            loginListener.callback(errorNo, errorMsg, session);
        }
    }

    /**
     * 增加了一层图形验证功能，自动登录时不进行图形验证。
     */
    public void login(final Activity activity, final LoginInfo loginInfo, final LoginListener loginListener) {
        // The image captcha runs only for non-auto logins when the init result carries a verify
        // image URL. loginmode must not be null. A failed captcha reports 1001 and starts no login.
        if (!loginInfo.loginmode.equals("auto") && AccountApiImpl.getInstance().getInitResult() != null && AccountApiImpl.getInstance().getInitResult().verifyimgUrl != null) {
            // On this branch the API login is deferred to LoginAfterVerify, which carries this
            // helper, the login info and the caller's listener.
            new ImageCaptchaView(activity, new LoginAfterVerify(this, loginInfo, loginListener));
        } else {
            AccountApiImpl.getInstance().login(loginInfo, loginListener);
        }
    }

    public void setLoginResult(String token, final String loginWay, int statId){
        // The outcome of the token check goes to LoginResultHandler together with the login way
        // and stat id.
        AccountApiImpl.getInstance().setLoginResult(token, new LoginResultHandler(this, loginWay, statId));
    }

    public Session getSession() {
        return AccountApiImpl.getInstance().getCurSession();
    }

    public void requestVerifyCode(String phoneNum, VerifyCodeType sendMsgType, final RequestListener requestListener){
        // The id returned by beginRequest goes into StatReportRequestListener with the caller's
        // listener, pairing the stat request with the verify-code reply.
        final int requestId = StatReporter.getInstance().beginRequest("verify_code", "获取验证码");
        AccountApiImpl.getInstance().waitCode(phoneNum, sendMsgType, new StatReportRequestListener(this, requestId, requestListener));

    }

    public void addLdBitListener(LdBitListener ldBitListener){
        if (ldBitListeners == null){
            ldBitListeners = new ArrayList<>();
        }
        // contains uses equals, so registering the same listener twice keeps one entry.
        if (!ldBitListeners.contains(ldBitListener)) {
            ldBitListeners.add(ldBitListener);
        }
        // Every call fetches the balance again, even when the listener was already registered.
        AccountApiImpl.getInstance().getLdBitNum(new LdBitResultHandler(this));
    }

    public void setSessionActive(boolean active){
        this.sessionActive = active;
    }

    public boolean isSessionActive(){
        return sessionActive;
    }

    public boolean isBaiduClosed(){
        return AccountApiImpl.getInstance().isCloseBaidu();
    }

    public void getLDQInfo(LDQInfoListener listener){
        // A cache hit needs both a successful cached result and a listener; a null listener falls
        // through to a fresh request.
        if (ldqInfoResult != null && ldqInfoResult.code == 1 && listener != null){
            listener.callback(ldqInfoResult);
        }else {
            AccountApiImpl.getInstance().getLDQVersionInfo(new QInfoResultHolder(this, listener));
        }
    }

    public void reportFunnel(int step, int value, RequestListener listener) {
        // Both numbers are sent as decimal strings, e.g. step 3 and value 1 become "3" and "1".
        AccountApiImpl.getInstance().onFunnel(String.valueOf(step), String.valueOf(value), listener);
    }

    public boolean isRealNameEmpty() {
        // Any exception while reading the session is logged and the answer is false, so only a
        // readable null or empty name returns true.
        try {
            String realName = AccountApiImpl.getInstance().getCurSession().realName;
            if (realName == null || realName.equals("")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAccountView(AccountView accountView) {
        this.accountView = accountView;
    }

    public void showUserCenter(final int tabIndex) {
        // Without a live activity nothing is posted and no window opens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Covers an activity assigned without setActivity, which is what normally creates the
        // handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The task runs on the main thread after the current message finishes, not inside this
        // call.
        handler.post(new ShowUserCenterTask(this, tabIndex));

    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isUserCenterClosed() {
        return userCenterWindow == null || !userCenterWindow.isShowing();
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
