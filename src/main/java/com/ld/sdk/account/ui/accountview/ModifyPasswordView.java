/*
 * Account page that changes the password with the old one. On submit the two fields are copied
 * into an AccountInfo: the old text goes to password and the new text goes to confirmNewPwd. A
 * progress dialog is shown and AccountApiImpl.modifyPassword is called. The callback closes the
 * dialog, reports success to the caller's listener as a click on a view tagged 13000, and always
 * toasts the server message. The same listener also receives the tag-12001 link, so the caller
 * tells the two events apart by tag. resetView empties both fields, so a revisit starts blank.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Account page for changing the password with the old one. PhoneModifyPwdView is its SMS-code
 * counterpart; the link at the bottom switches to it with tag 12001.
 */
public class ModifyPasswordView extends BaseAccountView {

    private EditText old_password_et;
    private EditText new_password_et;

    public ModifyPasswordView(final Activity activity, final OnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_modify_password_layout"), this);
        old_password_et = (EditText) ResourceUtil.findView(activity, "old_password_et", view);
        new_password_et = (EditText) ResourceUtil.findView(activity, "new_password_et", view);
        TextView phone_modify_pwd = (TextView) ResourceUtil.findView(activity, "phone_modify_pwd", view);
        // The caller's listener reads this tag to switch pages; this class attaches no other
        // handler to the link.
        phone_modify_pwd.setTag(12001);
        phone_modify_pwd.setOnClickListener(listener);
        Button submit_btn = (Button) ResourceUtil.findView(activity, "submit_modify_btn", view);
        submit_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountInfo accountInfo = new AccountInfo();
                // Both fields are sent exactly as typed; any complaint about them comes back as
                // msg and is toasted.
                accountInfo.password = old_password_et.getText().toString();
                accountInfo.confirmNewPwd = new_password_et.getText().toString();
                // The dialog is held in a final local so the callback can close the one opened for
                // this submit.
                final Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
                AccountApiImpl.getInstance().modifyPassword(accountInfo, new RequestListener() {
                    @Override
                    public void callback(int code, String msg) {
                        // The dialog is closed first, on every result code.
                        dialog.dismiss();
                        if (code == 1000) {
                            // A throwaway View carries tag 13000 so the same listener that routes
                            // real taps also receives the success event.
                            View view = new View(activity);
                            view.setTag(13000);
                            listener.onClick(view);
                        }
                        // The toast runs for success and failure alike, showing whatever message
                        // the server returned.
                        LdToastUitl.ToastMessage(activity, msg);
                    }
                });
            }
        });
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
        old_password_et.setText("");
        new_password_et.setText("");
    }
}
