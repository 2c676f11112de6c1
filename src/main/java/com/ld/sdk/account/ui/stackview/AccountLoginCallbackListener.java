/*
 * Forwards an account login result to LoginAccountView.onLoginResult, together with the owner's
 * progress dialog at that moment.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class AccountLoginCallbackListener implements LoginListener {
    /**
     * The page that owns progressDialog and receives the result.
     */
    final LoginAccountView owner;

    AccountLoginCallbackListener(LoginAccountView owner) {
        this.owner = owner;
    }

    /**
     * Reads progressDialog when the callback runs, so it dismisses the dialog of the most recent
     * attempt.
     */
    @Override
    public void callback(int resultCode, String message, Session session) {
        owner.onLoginResult(owner.progressDialog, resultCode, message, session);
    }
}
