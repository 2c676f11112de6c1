/*
 * Handles the answer to a request started from PhoneLoginView: it first closes the progress
 * dialog, whatever the result. Then it either readies the password field and starts the countdown
 * on the get-code view, or shows the message as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class DialogRequestListener implements RequestListener {
    final Dialog dialog;
    final PhoneLoginView loginView;

    DialogRequestListener(PhoneLoginView loginView, Dialog dialog) {
        this.loginView = loginView;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String msg) {
        dialog.dismiss();
        // Only code 1000 makes the password input focusable and focused; any other code leaves
        // focus alone.
        if (code == 1000) {
            loginView.passwordInput.setFocusable(true);
            loginView.passwordInput.setFocusableInTouchMode(true);
            loginView.passwordInput.requestFocus();
            LoginUiHelper.showToastAndStartCountdown(loginView.activity, msg, loginView.getCodeView);
        } else {
            LdToastUitl.ToastMessage(loginView.activity, msg);
        }
    }
}
