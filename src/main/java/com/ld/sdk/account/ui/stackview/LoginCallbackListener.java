/*
 * Forwards a login result from the account layer to PhoneLoginView.onLoginResult, adding the
 * view's current loginDialog to the code, message and session.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginCallbackListener implements LoginListener {
    final PhoneLoginView loginView;

    LoginCallbackListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        loginView.onLoginResult(loginView.loginDialog, code, msg, session);
    }
}
