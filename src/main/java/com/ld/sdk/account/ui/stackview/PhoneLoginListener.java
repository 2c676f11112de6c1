/*
 * Receives the phone login answer for PhoneVerifyView, puts back the plain submit label, which
 * lets submit run again, and hands the result to handleSessionResult.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class PhoneLoginListener implements LoginListener {
    final PhoneVerifyView phoneView;

    PhoneLoginListener(PhoneVerifyView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        phoneView.submitButton.setText("验证");
        // Mode is 3 only for a non-null session without a phone; a null session or one with a
        // phone gives 0.
        int mode = session == null ? 0 : (session.hasPhone ? 0 : 3);
        phoneView.handleSessionResult(phoneView.activity, mode, code, msg, session, phoneView.clickListener);
    }
}
