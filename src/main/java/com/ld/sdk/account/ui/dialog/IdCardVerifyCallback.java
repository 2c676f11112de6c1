/*
 * Handles the ID verification answer by reaching the dialog through two owners: owner is the
 * submit click listener and owner.owner is the dialog. The submit button's label is restored first
 * on every answer, so the button reads "确定" again whatever happened.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Result of IdCardVerifyDialog's submit. Codes 1 (verified) and 2 (pending) make the dialog
 * closable and close it, which lets DismissActionHandler continue the login; any other code
 * toasts the message and keeps the dialog open.
 */
class IdCardVerifyCallback implements RequestListener {
    final IdCardSubmitClickListener owner;

    IdCardVerifyCallback(IdCardSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        owner.submitButton.setText("确定");
        if (code == 1 || code == 2) {
            LdToastUitl.ToastMessage(owner.owner.activity, code == 1 ? "实名认证成功" : "实名信息认证中，请稍后再试");
            // closable is set before dismissDialog runs, so the dismiss sees the dialog already
            // marked closable.
            owner.owner.closable = true;
            owner.owner.dismissDialog();
        } else {
            LdToastUitl.ToastMessage(owner.owner.activity, msg);
        }
    }
}
