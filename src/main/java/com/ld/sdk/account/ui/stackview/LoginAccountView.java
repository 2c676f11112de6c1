/*
 * Runs username-and-password login. initViews looks up the views, tags each alternative entry and
 * hands it to the caller's shared click listener, then refreshAccountList and showAccountMode set
 * the layout and the field rules. login validates the fields, raises loggingIn and loginPending,
 * shows a progress dialog, opens a stat request and calls AccountHelper.login with loginListener.
 * onLoginResult lowers the flags, dismisses the dialog, closes the stat request once and passes
 * the result to handleSessionResult. Package-private members let the helper listeners here reach
 * activity, login and moveCursorToEnd.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.stat.StatReporter;

/**
 * Account login panel.
 */
public class LoginAccountView extends StackViewBase implements View.OnClickListener {
    Activity activity; // assigned in initViews(Activity, OnClickListener)
    private EditText usernameField;
    EditText passwordField;
    private TextView forgetPasswordView;
    private TextView getCodeView;
    private RelativeLayout accountSelectLayout;
    private View.OnClickListener loginClickListener;
    private View agreementLayout;
    private Button loginButton;
    private LinearLayout registerLayout;
    private LinearLayout accountListLayout;
    /** Guards against duplicate login requests */
    private boolean loggingIn;
    /** Progress dialog shown while logging in */
    Dialog progressDialog;
    private TextView agreementView;
    /** Stat request id of the running login */
    private int loginRequestId;
    /** Whether the stat request of the running login is still open */
    private boolean loginPending;

    public LoginAccountView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_login_account");
        // Stored for onLoginResult, which passes it to handleSessionResult; initViews gets the
        // same listener as a parameter.
        this.loginClickListener = clickListener;
        initViews(activity, clickListener);
    }

    private void initViews(Activity activity, View.OnClickListener clickListener) {
        EventReporter.report(1000, 1);
        this.activity = activity;
        this.passwordField = view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_password"));
        this.usernameField = view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_username"));
        this.usernameField.setOnFocusChangeListener(usernameFocusListener);
        this.forgetPasswordView = view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_forget_password"));
        // Every entry below shares clickListener, and the tag is the only per-view data set here,
        // so keep each tag unchanged when rewiring an entry.
        this.forgetPasswordView.setTag(4);
        this.forgetPasswordView.setOnClickListener(clickListener);
        this.getCodeView = view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_get_code"));
        this.getCodeView.setOnClickListener(this);
        this.getCodeView.setClickable(true);
        loginButton = view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_login"));
        this.registerLayout = (LinearLayout) view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_register_layout"));
        this.accountSelectLayout = (RelativeLayout) view.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "login_account_select_chick"));
        ResourceUtil.findView(activity, "switch_login_layout", view).setVisibility(View.GONE);
        View scanIconView = ResourceUtil.findView(activity, "scan_icon", view);
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // As in AccountSelectView, the scan entry shows only when there is an init result and
        // isqrcode is 1; when hidden it gets no tag or listener.
        if (initResult == null || initResult.isqrcode != 1) {
            scanIconView.setVisibility(View.GONE);
        } else {
            scanIconView.setVisibility(View.VISIBLE);
            scanIconView.setTag(108);
            scanIconView.setOnClickListener(clickListener);
        }
        this.accountListLayout = (LinearLayout) ResourceUtil.findView(activity, "account_select_layout", view);
        this.accountListLayout.setTag(107);
        this.accountListLayout.setOnClickListener(clickListener);
        this.agreementLayout = ResourceUtil.findView(activity, "agreement_layout", view);
        this.agreementView = (TextView) ResourceUtil.findView(activity, "show_agreement", view);
        this.agreementView.setTag(33);
        this.agreementView.setOnClickListener(clickListener);
        this.agreementView.getPaint().setAntiAlias(true);
        // 微信/QQ/手机登录入口
        ImageView wxLoginView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "wx_login"));
        wxLoginView.setTag(100);
        wxLoginView.setOnClickListener(clickListener);
        ImageView qqLoginView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq_login"));
        qqLoginView.setTag(102);
        qqLoginView.setOnClickListener(clickListener);
        ImageView phoneLoginView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "phone_login"));
        phoneLoginView.setTag(109);
        phoneLoginView.setOnClickListener(clickListener);
        // The button reaches login through LoginButtonClickListener rather than the shared
        // listener, so the loggingIn guard applies to it.
        loginButton.setOnClickListener(new LoginButtonClickListener(this, activity));
        this.registerLayout.setTag(105);
        this.registerLayout.setOnClickListener(clickListener);
        this.accountSelectLayout.setOnClickListener(clickListener);
        // refreshAccountList also registers loginListener as AccountHelper's pending login
        // listener.
        refreshAccountList();
        this.passwordField.setOnEditorActionListener(editorActionListener);
        this.usernameField.setOnEditorActionListener(editorActionListener);
        this.usernameField.addTextChangedListener(usernameWatcher);
        showServiceQq(activity);
        showAccountMode();
    }

    private void showServiceQq(Context context) {
        // 显示客服 QQ
        TextView versionView = (TextView) view.findViewById(ResourceUtil.getIdentifier(context, "id", "ld_login_account_version_tv"));
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // Falls back to a built-in default when there is no init result or it has no qq value; the
        // shown text and the click use the same string.
        String qq = (initResult != null && initResult.qq != null) ? initResult.qq : "123456789";
        versionView.setText("客服QQ：" + qq);
        versionView.setOnClickListener(new ServiceQqClickListener(this, context, qq));
    }



    private OnEditorActionListener editorActionListener = new LoginEnterKeyListener(this);

    /**
     * Reads and checks the fields, then starts a login unless one is already running. The username
     * is trimmed and the password is not: input "  bob " becomes "bob", while a password of two
     * spaces passes the empty check. Empty fields show a toast and return without raising
     * loggingIn, so the next attempt is not blocked.
     */
    public void login(Activity activity) {
        // ignore clicks while a login is in progress
        if (loggingIn) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (username.equals("")) {
            LdToastUitl.ToastMessage(activity, "用户名不能为空");
        } else if (password.equals("")) {
            LdToastUitl.ToastMessage(activity, "密码不能为空");
        } else {
            loggingIn = true;
            progressDialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
            EventReporter.report(101, 0);
            loginInfo.username = username;
            loginInfo.password = password;
            loginInfo.loginmode = "username";
            // loginPending and loginRequestId are set before AccountHelper.login, so a result
            // delivered during that call already finds the open request.
            loginPending = true;
            loginRequestId = StatReporter.getInstance().beginRequest(
                    "account_login", "账号登录");
            AccountHelper.getInstance().login(activity, loginInfo, loginListener);
        }
    }

    private LoginListener loginListener = new AccountLoginCallbackListener(this);

    /**
     * Finishes a login: lowers loggingIn first so the user can retry, dismisses the given dialog
     * if present, and maps the session to a mode before handleSessionResult. This is the only
     * place loggingIn is cleared.
     */
    final void onLoginResult(Dialog progressDialog, int resultCode, String message, Session session) {
        loggingIn = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Stat: report login result
        if (loginPending) {
            StatReporter.getInstance().endRequest(activity, loginRequestId,
                    resultCode == 1000 || resultCode == 3002 ? null : message);
        }
        loginPending = false;
        // A null session or one with hasPhone gives mode 0; a session without a phone gives 3.
        int mode = session == null ? 0 : (session.hasPhone ? 0 : 3);
        handleSessionResult(activity, mode, resultCode, message, session, loginClickListener);
        if (resultCode != 1000) {
            // On any code other than 1000, focus moves to the login button only when neither text
            // field holds it, so a user typing a correction keeps their cursor.
            if (passwordField != null && usernameField != null
                    && !passwordField.hasFocus() && !usernameField.hasFocus()) {
                loginButton.setFocusable(true);
                loginButton.setFocusableInTouchMode(true);
                loginButton.requestFocus();
            }
        }
    }

    /**
     * Shows the saved-account entry and right-aligns the register row when AccountFileSystem has
     * at least one account; with none it hides the entry, drops the right alignment and centers
     * the row. The layout-params cast needs registerLayout to sit in a RelativeLayout.
     */
    public void refreshAccountList() {
        if (AccountFileSystem.getInstance().getUserAccountList(activity).size() > 0) {
            accountListLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    registerLayout.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            registerLayout.setLayoutParams(lp);
        } else {
            accountListLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    registerLayout.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            registerLayout.setLayoutParams(lp);
        }
        // AccountSelectView registers its own listener with the same helper, so each refresh hands
        // store-app login results back to this panel.
        AccountHelper.getInstance().setPendingLoginListener(loginListener);
    }

    @Override
    public void onClick(View v) {
        // the get-code button is hidden in account login mode
    }

    private TextWatcher usernameWatcher = new UsernameTextWatcher(this);
    /** Username text saved before the fields are cleared */
    private String savedUsername = "";
    /** Password text saved before the fields are cleared */
    private String savedPassword = "";

    /**
     * Puts the fields in account mode: saves and clears both texts, shows forgot-password, hides
     * get-code and the account-select row, and sets the hints, the allowed characters and the
     * password rules. It ends by refreshing the account list and giving the username field focus.
     */
    private void showAccountMode() {
        agreementLayout.setVisibility(View.GONE);
        savedUsername = usernameField.getText().toString();
        savedPassword = passwordField.getText().toString();
        usernameField.setText("");
        passwordField.setText("");
        EventReporter.report(102, 0);
        forgetPasswordView.setVisibility(View.VISIBLE);
        getCodeView.setVisibility(View.GONE);
        usernameField.setHint("输入手机号码或用户名");
        // Only ASCII letters, digits and underscore can be typed into the username.
        usernameField.setKeyListener(DigitsKeyListener.getInstance(
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
        // setKeyListener sets the input type from the key listener, so the text class is applied
        // afterwards to keep a text keyboard while the character filter stays.
        usernameField.setRawInputType(InputType.TYPE_CLASS_TEXT);
        passwordField.setHint("输入密码");
        accountSelectLayout.setVisibility(View.GONE);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Passwords are capped at 20 characters; setFilters replaces any filters already on the
        // field.
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        refreshAccountList();

        // requestFocus on an unfocused field triggers UsernameFocusListener, which moves the
        // cursor; a field that already has focus gets no focus change, so the cursor is moved
        // directly.
        if (!usernameField.isFocused()) {
            usernameField.setFocusable(true);
            usernameField.setFocusableInTouchMode(true);
            usernameField.requestFocus();
        } else {
            moveCursorToEnd();
        }
    }

    private OnFocusChangeListener usernameFocusListener = new UsernameFocusListener(this);

    /**
     * Places the cursor after the last character only when the text has more than one character:
     * "ab" gets selection 2, while "a" or empty text is left alone. Any exception from
     * setSelection is printed and swallowed.
     */
    final void moveCursorToEnd() {
        try {
            if (usernameField.getText().toString().length() > 1) {
                usernameField.setSelection(usernameField.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
