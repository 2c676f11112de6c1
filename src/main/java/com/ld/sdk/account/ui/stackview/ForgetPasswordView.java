/*
 * Screen for resetting a password with a phone number and SMS code. Its controls are tagged and
 * wired to the shared click listener. sendVerifyCode and resetPassword read the inputs, open a
 * non-cancelable progress dialog and pass it to VerifyCodeCallback or FindPasswordCallback, which
 * dismiss it on reply. setBackToLogin switches the back tags between 11 and 40 and records the
 * flag that FindPasswordCallback reads later.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 
 * @Description: 忘记密码界面
 * 
 */
public class ForgetPasswordView extends StackViewBase {
	/**
	 * Package-visible so VerifyCodeCallback can start its countdown on it.
	 */
	TextView getCodeView;
	/**
	 * Never added to the layout; FindPasswordCallback clicks it to trigger the back action from
	 * code.
	 */
	View backView;
	/**
	 * Read by FindPasswordCallback to decide whether the result also goes to login handling.
	 */
	boolean backToLogin;

    private OnClickListener clickListener;

    private EditText phoneInput; // 手机号输入框
    private EditText passwordInput; // 新密码输入框
    private EditText codeInput; // 验证码输入框
    private LinearLayout backLayout; // 返回按钮

    public ForgetPasswordView(Activity activity, OnClickListener clickListener) {
        super(activity, "ld_forget_password");
        this.clickListener = clickListener;

        bindViews(activity, this.clickListener);
    }

    /**
     * 绑定相关UI元素和UI事件
     */
    private void bindViews(Activity activity, OnClickListener clickListener) {
        phoneInput = (EditText) view.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_number"));
        passwordInput = (EditText) view.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_password"));
        codeInput = (EditText) view.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_code"));
        getCodeView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "find_account_password_get_code"));
        Button resetPasswordButton = (Button) view.findViewById(ResourceUtil.getResourceId(activity, "id", "forget_phone_password"));

        // Tags set what the shared listener sees for each click: 12 for the code link, 30 for
        // reset and 11 for back.
        getCodeView.setTag(12);
        getCodeView.setOnClickListener(clickListener);

        resetPasswordButton.setTag(30);
        resetPasswordButton.setOnClickListener(clickListener);

        backLayout = (LinearLayout) view.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        backLayout.setTag(11);
        backLayout.setOnClickListener(clickListener);
        
        // Starts with the same tag as the visible back control, so a back triggered from code
        // matches a tapped one.
        backView = new View(activity);
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
    }
    
    /**
     * 设置点击返回按钮时的操作，并填入当前会话的手机号
     */
    public void setBackToLogin(Activity activity, boolean backToLogin) {
    	this.backToLogin = backToLogin;
    	// Both back views are retagged together, keeping the tapped and code-triggered back
    	// actions in step.
    	if (this.backToLogin) {
    		backLayout.setTag(40);
    		backView.setTag(40);
    	} else {
    		backLayout.setTag(11);
    		backView.setTag(11);
    	}
    	// The number is filled in only when the session has a non-null mobile; otherwise the field
    	// is left as it is.
    	if (AccountHelper.getInstance().getSession() != null && AccountHelper.getInstance().getSession().mobile != null) {
    		phoneInput.setText(AccountHelper.getInstance().getSession().mobile);
    	}
    }
    
    /**
     * 发送修改密码所需的验证码
     */
    public void sendVerifyCode(Activity activity) {
        Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
        // The number is sent as typed, with no checks here.
        AccountHelper.getInstance().requestVerifyCode(
        		phoneInput.getText().toString(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE,
        		new VerifyCodeCallback(this, dialog, activity));
    }

    /**
     * 重置密码
     */
    public void resetPassword(Activity activity) {
        AccountInfo accountInfo = new AccountInfo();
        // All three values are sent as typed; empty fields are not caught here.
        accountInfo.phone = phoneInput.getText().toString();
        accountInfo.password = passwordInput.getText().toString();
        accountInfo.verifyCode = codeInput.getText().toString();
		Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
        AccountApiImpl.getInstance().findPassword(accountInfo, new FindPasswordCallback(this, dialog, activity));
    }
}
