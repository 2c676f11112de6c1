/*
 * Lets a signed-in user bind a phone number, or replace one already on the account in two steps.
 * When the session already holds a mobile number, the view starts at step one: the old number is
 * shown read-only and verified by code, and unbindPhone then moves the view to step two. Otherwise
 * the view opens straight on entering a number. The action button's label doubles as the step
 * marker: both click handlers read it to choose the unbind or the bind request, and setEditText
 * sets it for each step.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.AccountHelper;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class UnbindPhoneView extends BaseAccountView {

    private EditText phoneNumber, code;    //电话号码和验证码输入框
    TextView getCode;    //获取验证码按钮

    Button bindPhone;  //绑定按钮

    boolean isUnBandPhone=false;   //是否是解绑手机
    /**
     * Cached account session, read again in getTitle and initView; bingPhone takes the old number
     * from its mobile field.
     */
    private Session session;
    /**
     * Optional in the layout: when the id is not found this stays null and setEditText returns
     * without touching any field.
     */
    private TextView stepDesc;

    @Override
    public String getTitle() {
        // Re-reads the session so the title follows the current account: a stored mobile means
        // changing the number, and none means a first binding.
        session = AccountHelper.getInstance().getSession();
        if (session != null && session.mobile != null) {
            return "换绑手机";
        } else {
            return "绑定手机";
        }
    }

    @Override
    public void resetView() {

    }

    public UnbindPhoneView(Activity activity, final OnClickListener listener) {
        super(activity);
        initView(activity, listener);
    }


    private void initView(final Activity activity, final OnClickListener listener) {
        session = AccountHelper.getInstance().getSession();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rootView = layoutInflater.inflate(getResources().getIdentifier("ld_unbind_phone", "layout", activity.getPackageName()), this);

        phoneNumber = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_number"));
        code = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_code"));
        bindPhone = (Button) rootView.findViewById(ResourceUtil.getResId(activity, "id", "account_bind_phone"));
        stepDesc=(TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "step_desc"));
        // Provisional label; setEditText at the end of initView normally replaces it with the
        // label for the starting step.
        bindPhone.setText("下一步");

        bindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the unbind case still showing the step-one label goes to unbindPhone; a
                // first binding and step two both submit through bingPhone.
                if (isUnBandPhone && bindPhone.getText().toString().equals("下一步")) {
                    unbindPhone(activity,listener);
                } else {
                    bingPhone(activity,listener);
                }
            }
        });

        getCode = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_get_code"));
        getCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same step test as the action button, so the code request matches the step being
                // shown.
                if (isUnBandPhone && bindPhone.getText().toString().equals("下一步")) {
                    unBindWaitCode(activity);
                } else {
                    bindWaitCode(activity);
                }
            }
        });
        // Set after the listeners are attached but before any click can run them, and before
        // setEditText, which reads it to pick the starting step.
        isUnBandPhone = session != null && session.mobile != null;
        setEditText(true);
    }

    //解绑旧的手机号码
    public void unbindPhone(final Activity activity,final OnClickListener listener) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = phoneNumber.getText().toString();
        accountInfo.verifyCode = code.getText().toString();
        // Non-cancelable progress dialog, dismissed in the callback whatever the result.
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在解绑手机号...", false);
        AccountApiImpl.getInstance().unBindPhone(accountInfo, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                // Moves to step two only when checkResultClick returns true; otherwise the view
                // stays on step one with the old number.
                if (LoginUiHelper.checkResultClick(activity, code, msg,listener)) {
                    setEditText(false);
                }
            }
        });
    }

    //绑定手机
    public void bingPhone(final Activity activity, final OnClickListener listener) {
        AccountInfo accountInfo = new AccountInfo();
        // The old number comes from the session, not the field; for a first binding session.mobile
        // is null here and only newPhone carries a number.
        accountInfo.phone = session.mobile;
        accountInfo.newPhone = phoneNumber.getText().toString();
        accountInfo.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(activity, "绑定手机中...", false);
        AccountApiImpl.getInstance().modifyPhone(accountInfo, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                // On code 1000 the caller's listener receives a throwaway View tagged 13000, which
                // is how this view reports a finished binding; the server message is toasted in
                // every case.
                if (code == 1000){
                    View view = new View(activity);
                    view.setTag(13000);
                    listener.onClick(view);
                }
                LdToastUitl.ToastMessage(activity, msg);
            }
        });
    }

    //解绑获取验证码
    public void unBindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        AccountHelper.getInstance().requestVerifyCode(phoneNumber.getText().toString(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == 1000) {
                    // On success the get-code label starts a countdown, which setEditText clears
                    // again.
                    LoginUiHelper.showToastAndStartCountdown(activity, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(activity, msg);
                }
            }
        });
    }

    //绑定获取验证码
    public void bindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        AccountHelper.getInstance().requestVerifyCode(phoneNumber.getText().toString(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == 1000) {
                    LoginUiHelper.showToastAndStartCountdown(activity, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(activity, msg);
                }
            }
        });
    }

    //重置所有的文本输入框
    final void setEditText(boolean firstStep) {
        if (stepDesc == null) {
            return;
        }
        stepDesc.setVisibility(isUnBandPhone?View.VISIBLE:View.GONE);
        code.setText("");
        getCode.setText("获取验证码");
        getCode.setTextColor(Color.parseColor("#FFB31A"));

        // Stops any countdown left over from step one so the new number can request its own code.
        LoginUiHelper.resetCountdown();

        // Locks the field first; only the else branch unlocks it again.
        phoneNumber.setCursorVisible(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setFocusableInTouchMode(false);

        // Step one exists only when replacing a number: the disabled field shows the old number,
        // and the button gets the label the click handlers treat as step one. Example: with
        // session.mobile set, initView calls this with true and lands here; after a successful
        // unbind, setEditText(false) takes the else branch.
        if (isUnBandPhone && firstStep) {
            phoneNumber.setEnabled(false);
            phoneNumber.setText(session.mobile);
            bindPhone.setText("下一步");
            stepDesc.setText("第一步: 验证手机");
        } else {
            phoneNumber.setEnabled(true);
            phoneNumber.setFocusable(true);
            phoneNumber.setCursorVisible(true);
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.requestFocus();
            bindPhone.setText("完成");
            phoneNumber.setText("");
            phoneNumber.setHint(isUnBandPhone ? "请输入新手机号" : "请输入手机号");
            stepDesc.setText("第二步: 绑定新手机");
        }
    }
}
