/*
 * Stack page that verifies the current session's phone number with an SMS code. It shows the
 * session's mobile number and lets the user request a code and then submit it; the submit button,
 * the Enter key and the verify-button branch of onClick all lead to submit. The submit button's
 * label is the in-flight guard: submit refuses while it shows the in-progress text, and
 * PhoneLoginListener restores the plain label once the login answers. Back clicks go on to the
 * outer clickListener with a tag that updateState switches.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

public class PhoneVerifyView extends StackViewBase implements View.OnClickListener {
    /**
     * Package-private fields here are read directly by the helper listeners in this package.
     */
    Activity activity;
    private LinearLayout backLayout;
    private EditText codeInput;
    private TextView phoneText;
    private Session session;
    private boolean verifying;
    TextView getCodeView;
    Button submitButton;
    View.OnClickListener clickListener;

    public PhoneVerifyView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_verify_phone");
        // The session is read once here; the displayed number and requestVerifyCode both use this
        // reference afterwards.
        session = AccountHelper.getInstance().getSession();
        this.activity = activity;
        this.clickListener = clickListener;
        bindViews();
    }

    private void bindViews() {
        phoneText = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_number"));
        codeInput = (EditText) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_code"));
        submitButton = (Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_verify_phone"));
        getCodeView = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "verify_phone_get_code"));
        // getCodeView and backLayout go to this class's onClick, which dispatches by view id, not
        // by tag; back then hands its tag on to clickListener.
        getCodeView.setTag(12);
        getCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(new VerifyClickListener(this));
        backLayout = (LinearLayout) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_back"));
        backLayout.setTag(31);
        backLayout.setOnClickListener(this);
        phoneText.setText(session.mobile);
        codeInput.setOnEditorActionListener(editorListener);
    }

    /**
     * Field initializers run before the constructor body, so editorListener is already set when
     * bindViews attaches it to the code input.
     */
    private TextView.OnEditorActionListener editorListener = new VerifyEditorListener(this);

    /**
     * verifying sets only the back tag and hideBack only its visibility; for example
     * updateState(true, false) leaves back visible, so the next back click hands 40 to
     * clickListener.
     */
    public void updateState(boolean verifying, boolean hideBack) {
        this.verifying = verifying;
        if (hideBack) {
            // INVISIBLE keeps the back control's layout space. Its tag is 40
            // while verifying, 31 otherwise.
            backLayout.setVisibility(View.INVISIBLE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (this.verifying) {
            backLayout.setTag(40);
        } else {
            backLayout.setTag(31);
        }
    }

    private void requestVerifyCode() {
        if (session != null) {
            // The dialog is given to PhoneCodeRequestListener, which dismisses it whatever the
            // result; with no session no dialog is shown and nothing is requested.
            Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
            AccountHelper.getInstance().requestVerifyCode(session.mobile, VerifyCodeType.TYPE_USER_GET_VERIFY_SMS_PHONE, new PhoneCodeRequestListener(this, dialog));
        }
    }

    final void submit() {
        String buttonText = submitButton.getText().toString();
        // A repeated tap while the label still holds the in-progress text set below returns here,
        // so only one login is in flight at a time.
        if (buttonText.contains("验证中")) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        // The phone comes from the displayed session number rather than user input; auth carries
        // the typed code.
        loginInfo.phone = phoneText.getText().toString();
        loginInfo.auth = codeInput.getText().toString();
        loginInfo.loginmode = "phone";
        submitButton.setText("验证中...");
        AccountHelper.getInstance().login(activity, loginInfo, new PhoneLoginListener(this));
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click; the verify-button branch is reached only if
        // that button is routed here, since bindViews gives it VerifyClickListener.
        if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "verify_phone_get_code")) {
            requestVerifyCode();
        } else if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "account_back")) {
            // Back hands its tag (40 while verifying, 31 otherwise) to the outer listener, then
            // hides the back control and resets its tag to the not-verifying value.
            clickListener.onClick(v);
            updateState(false, true);
        } else if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "account_verify_phone")) {
            submit();
        }
    }
}
