/*
 * Captcha callback that gates a login: a passed check sends the stored LoginInfo to
 * AccountApiImpl.login with the same listener, and a failed check reports code 1001 straight to
 * that listener with a null session.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.stackview.CaptchaResultCallback;

class LoginAfterVerify implements CaptchaResultCallback {
    final AccountHelper manager;
    final LoginInfo loginInfo;
    final LoginListener loginListener;

    LoginAfterVerify(AccountHelper manager, LoginInfo loginInfo, LoginListener loginListener) {
        this.manager = manager;
        this.loginInfo = loginInfo;
        this.loginListener = loginListener;
    }

    @Override
    public void onResult(boolean verified) {
        if (verified) {
            AccountApiImpl.getInstance().login(this.loginInfo, this.loginListener);
        } else {
            this.loginListener.callback(1001, "验证失败", null);
        }

    }

}
