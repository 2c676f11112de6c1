/*
 * Runs account registration. register checks the in-flight flag and the agreement box, builds an
 * AccountInfo from the three fields, shows a progress dialog, opens a stat request and calls
 * accountReg; RegisterRequestListener receives the dialog, activity, stat id and info and finishes
 * the attempt. The agreement box is kept in step with AccountHelper's session-active flag:
 * AgreementCheckedListener writes it on each change and refreshAgreementCheck reads it back.
 * Package-private fields let the helper listeners here read the fields and clear registering.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.stat.StatReporter;

/**
 * Account registration panel.
 */
public class RegisterAccountView extends StackViewBase {
    Activity activity; // assigned in initViews(Activity)
    EditText usernameField;
    EditText passwordField, confirmPasswordField;
    OnClickListener clickListener;
    CheckBox agreementCheckBox;
    /** Guards against duplicate register requests */
    boolean registering;


    public RegisterAccountView(Activity mContext, OnClickListener clickListener) {
        super(mContext, "ld_register_account");
        // clickListener must be set before initViews, which passes it to several views.
        this.clickListener = clickListener;
        initViews(mContext);
    }

    private void initViews(Activity mContext) {
        this.activity = mContext;
        usernameField = view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_account_username"));
        passwordField = view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_account_password"));
        confirmPasswordField = view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_confirm_account_password"));
        agreementCheckBox = view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_accept_agreement"));
        ((TextView) view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_accept_agreement_text")))
                .setOnClickListener(new AgreementTextClickListener(this));
        // The listener is attached before refreshAgreementCheck, so a refresh that turns the box
        // on fires it, which rewrites the same flag and may move focus to the confirm-password
        // field.
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        refreshAgreementCheck();
        TextView showAgreementView = (TextView) view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_user_show_agreement"));
        showAgreementView.setTag(33);
        showAgreementView.setOnClickListener(clickListener);
        showAgreementView.setText("《服务协议》");
        showAgreementView.getPaint().setAntiAlias(true);
        // 切换到手机号码注册
        TextView switchLoginView = (TextView) view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "switch_login"));
        // The phone-registration entry is given text, tag 8 and the shared listener, then hidden.
        switchLoginView.setText("手机号码注册");
        switchLoginView.setTag(8);
        switchLoginView.setOnClickListener(clickListener);
        switchLoginView.setVisibility(View.GONE);
        Button registerButton = (Button) view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "register_account_register"));
        // Register clicks go through RegisterButtonClickListener to register, where the
        // registering guard drops repeats.
        registerButton.setOnClickListener(new RegisterButtonClickListener(this));
        TextView backLoginView = (TextView) view.findViewById(
                ResourceUtil.getIdentifier(mContext, "id", "back_login"));
        backLoginView.setTag(11);
        backLoginView.setOnClickListener(clickListener);
        // Enter in any of the three fields also calls register.
        usernameField.setOnEditorActionListener(editorActionListener);
        passwordField.setOnEditorActionListener(editorActionListener);
        confirmPasswordField.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Initialized before the constructor body runs, so it is set when initViews attaches it.
     */
    private OnEditorActionListener editorActionListener = new RegisterEnterKeyListener(this);

    /**
     * The in-flight guard is checked first, then the agreement box. registering is set only after
     * both pass, so a rejected attempt never blocks the next one. Field text is sent as typed,
     * without trimming.
     */
    public void register(Activity activity) {
        // ignore clicks while a register request is in progress
        if (registering) {
            return;
        }

        // 检测是否已勾选服务协议
        if (!agreementCheckBox.isChecked()) {
            LdToastUitl.ToastMessage(activity, "请勾选<示例用户服务协议>");
            return;
        }
        registering = true;
        EventReporter.report(108, 0);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.userName = usernameField.getText().toString();
        accountInfo.password = passwordField.getText().toString();
        accountInfo.confirmNewPwd = confirmPasswordField.getText().toString();
        // The dialog and stat id are locals handed to RegisterRequestListener, so each attempt's
        // callback closes its own dialog and request.
        Dialog progressDialog = LdDialogHelper.showProgress(activity, "账号注册中", false);
        int statId = StatReporter.getInstance().beginRequest(
                "account_reg", "账号注册");
        // accountInfo goes both to accountReg and to the listener, which stores it in
        // AccountHelper when handleResult returns true.
        AccountApiImpl.getInstance().accountReg(accountInfo, new RegisterRequestListener(this, progressDialog, activity, statId, accountInfo));
    }

    /**
     * Sets the box from AccountHelper.isSessionActive and is skipped if the box is not bound yet.
     * setChecked fires AgreementCheckedListener only when the state changes.
     */
    public void refreshAgreementCheck() {
        if (agreementCheckBox != null) {
            if (AccountHelper.getInstance().isSessionActive()) {
                agreementCheckBox.setChecked(true);
            } else {
                agreementCheckBox.setChecked(false);
            }
        }
    }
}
