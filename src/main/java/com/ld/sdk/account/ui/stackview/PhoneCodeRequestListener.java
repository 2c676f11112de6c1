/*
 * Closes the progress dialog opened by PhoneVerifyView.requestVerifyCode. On code 1000 it shows
 * the message and starts the countdown on the get-code view; any other code only shows the message
 * as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class PhoneCodeRequestListener implements RequestListener {
    final Dialog dialog;
    final PhoneVerifyView phoneView;

    PhoneCodeRequestListener(PhoneVerifyView phoneView, Dialog dialog) {
        this.phoneView = phoneView;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String msg) {
        dialog.dismiss();
        if (code == 1000) {
            LoginUiHelper.showToastAndStartCountdown(phoneView.activity, msg, phoneView.getCodeView);
        } else {
            LdToastUitl.ToastMessage(phoneView.activity, msg);
        }
    }
}
