/*
 * Handles the result of AccountSelectView.autoLogin: dismisses its dialog, closes its stat
 * request, and returns to the login panel when handleSessionResult returns false.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.StatReporter;

class AutoLoginCallbackListener implements LoginListener {
    final AccountSelectView owner;

    AutoLoginCallbackListener(AccountSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int resultCode, String message, Session session) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        StatReporter.getInstance().endRequest(owner.activity,
                owner.loginRequestId,
                resultCode == 1000 || resultCode == 3002 ? null : message);
        // A null session or one with hasPhone gives mode 0; a session without a phone gives 3.
        int mode = session != null ? (session.hasPhone ? 0 : 3) : 0;
        if (!owner.handleSessionResult(owner.activity, mode, resultCode, message, session, owner.clickListener)) {
            owner.backToLogin();
        }
    }
}
