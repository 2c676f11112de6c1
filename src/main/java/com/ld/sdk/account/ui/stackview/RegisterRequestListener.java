/*
 * Finishes one registration attempt with the dialog, stat id and AccountInfo captured when it was
 * sent.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.stat.StatReporter;

class RegisterRequestListener implements RequestListener {
    final RegisterAccountView owner;
    final Dialog dialog;
    final Activity activity;
    final int statId;
    final AccountInfo info;

    RegisterRequestListener(RegisterAccountView owner, Dialog dialog, Activity activity, int statId, AccountInfo info) {
        this.owner = owner; this.dialog = dialog; this.activity = activity; this.statId = statId; this.info = info;
    }

    @Override
    public void callback(int resultCode, String message) {
        // registering is cleared first, so the panel accepts a new attempt whatever handleResult
        // decides.
        owner.registering = false;
        dialog.dismiss();
        // Stat: report registration result
        StatReporter.getInstance().endRequest(activity, statId,
                resultCode == 1000 ? null : message);
        // Mode 1 is passed to handleResult; when it returns true, the submitted info is stored in
        // AccountHelper and all three fields are cleared.
        if (owner.handleResult(activity, 1, resultCode, message, owner.clickListener)) {
            AccountHelper.getInstance().setAccountInfo(info);
            owner.usernameField.setText("");
            owner.passwordField.setText("");
            owner.confirmPasswordField.setText("");
        }
    }
}
