/*
 * Shows a password-reset form for the account's bound phone. The number is shown masked and
 * read-only, while the unmasked number is kept in the field's tag and reused by both network
 * calls. Tapping the get-code text requests a verification code through waitCode and unlocks the
 * code field. The submit button calls forgetPassword, which sends the stored number, the new
 * password and the code. After a successful reset, and for the old-password link, control passes
 * to the listener supplied by the host through a View tagged with a number.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class PhoneModifyPwdView extends BaseAccountView {

    /**
     * Activity used for the progress dialogs, the toasts and the countdown, and as the context for
     * the View that forgetPassword creates and passes to the host.
     */
    Activity mContext;
    /**
     * Host's click listener. It receives clicks on the old-password link and one extra click after
     * a successful reset, and the two are told apart by the Integer tag on the view.
     */
    OnClickListener listener;
    private EditText bind_phone_number_et;
    private EditText new_password_et;
    EditText verify_code_et;
    TextView phone_modify_pwd_get_code;


    public PhoneModifyPwdView(Activity context, OnClickListener onClickListener) {
        super(context);
        mContext = context;
        listener = onClickListener;
        initView(mContext);
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    /**
     * Clears only the password and code fields. The phone field keeps its masked number because
     * that comes from the session. Does nothing until initView has assigned the fields.
     */
    @Override
    public void resetView() {
        if (new_password_et != null && verify_code_et != null) {
            new_password_et.setText("");
            verify_code_et.setText("");
        }
    }

    /**
     * Runs from the constructor and needs a current session whose mobile has at least three
     * characters. The StringBuffer replace masks positions 3 to 6, so 12345678901 becomes
     * 123****8901, and a shorter string throws.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_phone_modify_password_layout"), this);
        bind_phone_number_et = view.findViewById(getResources().getIdentifier("bind_phone_number_et", "id", context.getPackageName()));
        new_password_et = view.findViewById(getResources().getIdentifier("new_password_et", "id", context.getPackageName()));
        verify_code_et = view.findViewById(getResources().getIdentifier("verify_code_et", "id", context.getPackageName()));
        Button submit_btn = view.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        TextView old_pwd_modify_pwd = (TextView) ResourceUtil.findView(context, "old_pwd_modify_pwd", view);
        Session session = AccountApiImpl.getInstance().getCurSession();
        bind_phone_number_et.setText(new StringBuffer(session.mobile).replace(3, 7, "****"));
        bind_phone_number_et.setTag(session.mobile);//保存原手机号码
        // With focus and cursor disabled the displayed text cannot be edited. Both requests read
        // the tag, not the text.
        bind_phone_number_et.setCursorVisible(false);
        bind_phone_number_et.setFocusable(false);
        bind_phone_number_et.setFocusableInTouchMode(false);
        phone_modify_pwd_get_code = (TextView) ResourceUtil.findView(context, "phone_modify_pwd_get_code", view);
        phone_modify_pwd_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitCode();

                // The code field is unlocked as soon as the request is sent, without waiting for
                // its callback, so it stays editable even if the request fails.
                verify_code_et.setEnabled(true);
                verify_code_et.setFocusable(true);
                verify_code_et.setCursorVisible(true);
                verify_code_et.setFocusableInTouchMode(true);
                verify_code_et.requestFocus();

            }
        });
        old_pwd_modify_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        old_pwd_modify_pwd.getPaint().setAntiAlias(true);//抗锯齿
        // The host listener can tell this click from the one sent after a successful reset, which
        // carries 13000.
        old_pwd_modify_pwd.setTag(12000);
        old_pwd_modify_pwd.setOnClickListener(listener);

        // Submits with no local checks. An empty password or code is sent as an empty string, and
        // findPassword's result message reports the outcome.
        submit_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, requests a find-password code for the unmasked
     * number and dismisses the dialog in the callback. Status 1000 shows the message and starts
     * the countdown on the get-code text; any other status only shows the message.
     */
    public void waitCode() {
        final Dialog dialog = LdDialogHelper.showProgress(mContext, "正在获取验证码", false);
        AccountHelper.getInstance().requestVerifyCode((String) bind_phone_number_et.getTag(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, new RequestListener() {
            @Override
            public void callback(int status, String message) {
                dialog.dismiss();
                if (status == 1000) {
                    LoginUiHelper.showToastAndStartCountdown(mContext, message, phone_modify_pwd_get_code);
                } else {
                    LoginUiHelper.showToast(mContext, message);
                }
            }
        });
    }

    /**
     * Builds an AccountInfo from the stored number and the two inputs, then calls findPassword
     * behind a non-cancelable progress dialog.
     */
    public void forgetPassword() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = (String) bind_phone_number_et.getTag();
        accountInfo.password = new_password_et.getText().toString();
        accountInfo.verifyCode = verify_code_et.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(mContext, "", false);
        AccountApiImpl.getInstance().findPassword(accountInfo, new RequestListener() {
            @Override
            public void callback(int code, String result) {
                dialog.dismiss();
                // On code 1000 a new View tagged 13000 is passed to the host listener. The result
                // message is toasted whatever the code.
                if (code == 1000) {
                    View view = new View(mContext);
                    view.setTag(13000);
                    listener.onClick(view);
                }
                LdToastUitl.ToastMessage(mContext, result);
            }
        });
    }

}
