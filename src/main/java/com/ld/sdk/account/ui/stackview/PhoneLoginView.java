/*
 * Phone-number login screen that uses SMS codes. The code link calls this view's onClick, which
 * requests a code. login validates the input, marks a login in progress, opens a progress dialog,
 * starts a stat request and calls AccountHelper.login with a LoginCallbackListener. onLoginResult
 * clears the in-progress flags, closes the stat request, passes the session on to
 * handleSessionResult and can move focus to the login button after a failure. The focus, editor,
 * text-watcher and login listeners are field initializers, so they exist before the constructor
 * calls bindViews.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.stat.StatReporter;

public class PhoneLoginView extends StackViewBase implements OnClickListener {
	TextView getCodeView;
	/**
	 * Set in bindViews and used later by onClick, requestVerifyCode and onLoginResult.
	 */
	Activity activity;

    private EditText usernameInput; // 手机号输入框
	/**
	 * Holds the SMS code; login sends it as auth.
	 */
	EditText passwordInput; // 验证码输入框
    private Button loginButton; // 登录按钮

    private OnClickListener clickListener;

    public PhoneLoginView(Activity activity, OnClickListener clickListener) {
        super(activity, "ld_login_phone");
        this.clickListener = clickListener;

        bindViews(activity, this.clickListener);
    }

    /**
     * 绑定Login界面相关UI元素和事件
     */
    private void bindViews(Activity activity, OnClickListener clickListener) {
        EventReporter.reportEvent(113, 1);

        this.activity = activity;
    	passwordInput = (EditText) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_password"));
        usernameInput = (EditText) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"));
        usernameInput.setOnFocusChangeListener(focusListener);
        
        getCodeView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_get_code"));
        // Handled by this view's own onClick rather than by the shared listener.
        getCodeView.setOnClickListener(this);
        getCodeView.setClickable(true);

        loginButton = (Button) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_login"));

        TextView switchLoginView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "switch_login"));
        // Tagged clicks go to the shared listener: 11 for the switch link and 33 for the agreement
        // link.
        switchLoginView.setTag(11);
        switchLoginView.setOnClickListener(clickListener);
        switchLoginView.setText("账号登录");

        TextView showAgreementView = (TextView) ResourceUtil.getResourceView(activity, "show_agreement", view);
        showAgreementView.setTag(33);
        showAgreementView.setOnClickListener(clickListener);
        showAgreementView.getPaint().setAntiAlias(true);

        loginButton.setOnClickListener(new ActivityClickListener(this, activity));
        passwordInput.setOnEditorActionListener(editorActionListener);
        usernameInput.setOnEditorActionListener(editorActionListener);
        usernameInput.addTextChangedListener(textWatcher);
        
    }
    
    private OnEditorActionListener editorActionListener = new PhoneLoginEnterKeyListener(this);
    
    private boolean loggingIn;
    private boolean pendingLogin;
    private int loginRequestId;

    public void login(Activity activity) {
    	// Blocks a second submit until onLoginResult clears the flag.
    	if (loggingIn) {
    		return;
    	}
        LoginInfo loginInfo = new LoginInfo();
        // The number is trimmed but the code is not.
        String number = usernameInput.getText().toString().trim();
        String smsCode = passwordInput.getText().toString();
        if (number.equals("")) {
            LdToastUitl.ToastMessage(activity, "手机号不能为空");
            return;
        }
        if (smsCode.equals("")) {
            LdToastUitl.ToastMessage(activity, "验证码不能为空");
            return;
        }
		loggingIn = true;
		loginDialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
        
        loginInfo.phone = number;
        loginInfo.auth = smsCode;
        loginInfo.loginmode = "phone";
        // Marks a stat request as open, so onLoginResult closes it only once.
        pendingLogin = true;
        loginRequestId = StatReporter.getInstance().beginRequest("phone_login","手机登录");
        AccountHelper.getInstance().login(activity, loginInfo, loginListener);
    }

	Dialog loginDialog;
	private LoginListener loginListener = new LoginCallbackListener(this);
	
	final void onLoginResult(Dialog dialog, int code, String message, Session session) {
		loggingIn = false;
		if (dialog != null) {
			dialog.dismiss();
		}
		if (pendingLogin) {
			// Codes 1000 and 3002 end the stat request without an error text; any other code
			// passes the message.
			String errorMessage = code == 1000 || code == 3002 ? null : message;
			StatReporter.getInstance().endRequest(activity, loginRequestId, errorMessage);
		}
		pendingLogin = false;
		
		
		// Mode is 3 only for a session without a phone; a missing session or one with a phone
		// gives 0.
		int mode = session == null ? 0 : (session.hasPhone ? 0 : 3);
		handleSessionResult(activity, mode, code, message, session, clickListener);
		
		// On any code but 1000, focus moves to the login button only if neither input has it.
		if (code != 1000) {
			if (passwordInput != null && usernameInput != null) {
				if (!passwordInput.hasFocus() && !usernameInput.hasFocus()) {
					// 输入框都没有焦点时，让登录按钮获取焦点
					loginButton.setFocusable(true);
					loginButton.setFocusableInTouchMode(true);
					loginButton.requestFocus();
				}
			}
		}
	}
	
	private TextWatcher textWatcher = new UsernameTextWatcher(this);

    @Override
    public void onClick(View v) {
    	// Only the code link's id triggers a request; clicks from other views are ignored.
    	if(v.getId() == ResourceUtil.getResourceId(activity, "id", "login_get_code")){
    		requestVerifyCode();
    	}
    }
    
    private OnFocusChangeListener focusListener = new OnFocusGainedListener(this);
    
    final void moveCursorToEnd() {
    	try {
			// Moves the cursor to the end only when there are at least two characters; any
			// exception is printed and ignored.
			if (usernameInput.getText().toString().length() > 1) {
				usernameInput.setSelection(usernameInput.getText().length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	private void requestVerifyCode() {	
		Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码...", false);
		// The number is sent unchecked and untrimmed; the progress dialog is passed to
		// DialogRequestListener along with this view.
		AccountHelper.getInstance().requestVerifyCode(usernameInput.getText().toString(), VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS,
				new DialogRequestListener(this, dialog));
	}
}
