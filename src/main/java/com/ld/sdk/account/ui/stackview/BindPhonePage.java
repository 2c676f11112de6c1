/*
 * Builds the phone-binding screen from the "ld_bind_phone" layout and wires its controls. The
 * get-code and back controls carry integer tags and report to the caller's listener, which tells
 * them apart by tag. The bind button goes to an AccountClickListener and the keyboard action to an
 * EnterKeyListener, both bound to this page. Callers set the mode with updateState before showing
 * the page. After that, sendBindCode requests a code for the typed number and bindPhone submits
 * number and code, each behind a progress dialog.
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
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

public class BindPhonePage extends StackViewBase {
    private EditText phoneInput;
    private EditText codeInput;
    TextView getCodeButton;
    OnClickListener clickListener;
    boolean fromOtherPage;
    private LinearLayout backLayout;
    private TextView descText;
    private Session session;
    boolean mandatory;
    int resultCode;
    Activity activity;

    public BindPhonePage(Activity context, OnClickListener listener) {
        super(context, "ld_bind_phone");
        this.clickListener = listener;
        initViews(context, listener);
    }

    private void initViews(Activity context, OnClickListener listener) {
        activity = context;
        // The session is read once here, and updateState later reads and clears its isVerifyPhone
        // flag on this same object.
        this.session = AccountHelper.getInstance().getSession();
        phoneInput = (EditText) view.findViewById(ResourceUtil.getResId(context, "id", "bind_phone_number"));
        codeInput = (EditText) view.findViewById(ResourceUtil.getResId(context, "id", "bind_phone_code"));
        Button bindBtn = (Button) view.findViewById(ResourceUtil.getResId(context, "id", "account_bind_phone"));
        getCodeButton = (TextView) view.findViewById(ResourceUtil.getResId(context, "id", "bind_phone_get_code"));
        // Tag 12 is how the shared listener tells this click from the back click, which uses tag 5
        // here.
        getCodeButton.setTag(12);
        getCodeButton.setOnClickListener(listener);
        this.descText = (TextView) view.findViewById(ResourceUtil.getResId(context, "id", "bind_phone_desc"));
        bindBtn.setOnClickListener(new AccountClickListener(this));
        backLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(context, "id", "account_back"));
        backLayout.setTag(5);
        backLayout.setOnClickListener(listener);
        // The field initializer runs before the constructor body, so editorActionListener is
        // already set when these lines use it.
        phoneInput.setOnEditorActionListener(editorActionListener);
        codeInput.setOnEditorActionListener(editorActionListener);
    }

    private TextView.OnEditorActionListener editorActionListener = new EnterKeyListener( this);

    /**
     * A mandatory bind hides back with INVISIBLE, which keeps its space. Tag priority runs from
     * isVerifyPhone (70) to code 106 (80), then fromOtherPage (40), then 5. The flag is cleared, so
     * tag 70 applies once.
     */
    public void updateState(boolean fromOtherPage, boolean mandatory, int code) {
        this.fromOtherPage = fromOtherPage;
        this.mandatory = mandatory;
        this.resultCode = code;
        if (mandatory) {
            backLayout.setVisibility(View.INVISIBLE);
            descText.setText("为了保护您的账号安全，请绑定手机");
        } else {
            backLayout.setVisibility(View.VISIBLE);
            descText.setText("绑定手机可以通过手机号登录及找回密码，账号安全性更高。");
        }

        // The first match wins: code 106 with fromOtherPage true still gives tag 80.
        if (code == 106) {
            backLayout.setTag(80);
        } else if (this.fromOtherPage) {
            backLayout.setTag(40);
        } else {
            backLayout.setTag(5);
        }

        // This runs after the chain above, so tag 70 overrides 80, 40 or 5 whenever the flag is
        // set.
        if (this.session != null && this.session.isVerifyPhone) {
            this.backLayout.setTag(70);
            this.session.isVerifyPhone = false;
        }
    }
    public void sendBindCode(Activity activity)
    {
        Dialog progressShow = LdDialogHelper.showProgress(activity, "", false);
        // The typed phone text is sent as is. The dialog and activity are handed to the callback
        // along with this page.
        AccountHelper.getInstance().requestVerifyCode(phoneInput.getText().toString(), VerifyCodeType.TYPE_BANG_PHONE_CODE, new BindCodeRequestCallback(this, progressShow, activity));
    }

    public void bindPhone()
    {
        // Both values are taken as typed, including empty strings.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = phoneInput.getText().toString();
        accountInfo.verifyCode = codeInput.getText().toString();
        // This uses the activity stored in initViews, not a parameter as sendBindCode does.
        Dialog progressShow = LdDialogHelper.showProgress(activity, "绑定手机中", false);
        AccountApiImpl.getInstance().bindPhone(accountInfo, new RedirectCallback(this, progressShow));
    }
}
