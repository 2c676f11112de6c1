/*
 * Runs the whole login flow in one activity. onCreate picks the first page, show swaps the content
 * view and remembers the page, and onClick turns each tagged click into a new page, a request, or
 * the end of the screen. Requests started here answer asynchronously. Fast registration comes back
 * through LoginUiHelper, third-party login through onActivityResult. The page field is the only
 * shared state, and tags 12 and 30 cast it, so those tags work only while the matching page is
 * shown.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.stackview.AccountCompleteView;
import com.ld.sdk.account.ui.stackview.AccountSelectView;
import com.ld.sdk.account.ui.stackview.BindPhonePage;
import com.ld.sdk.account.ui.stackview.FastRegisterView;
import com.ld.sdk.account.ui.stackview.ForgetPasswordView;
import com.ld.sdk.account.ui.stackview.LoginAccountView;
import com.ld.sdk.account.ui.stackview.LoginPageView;
import com.ld.sdk.account.ui.stackview.PhoneLoginView;
import com.ld.sdk.account.ui.stackview.PhoneVerifyView;
import com.ld.sdk.account.ui.stackview.RegisterAccountView;
import com.ld.sdk.account.ui.stackview.StackViewBase;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * The SDK's login screen. It shows one page of account/ui/stackview at a time; every page hands its
 * clicks to this activity, which routes them by the view's Integer tag. The "pageId" extra picks
 * the first page: 41 change password, 42 bind phone, 43 bind phone after login code 3004; without
 * it a device with saved accounts gets the login page and a new one the fast-register page.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * The page whose view is the content view. Only show sets it, and handlers that read the
     * current page's fields or call its methods depend on it.
     */
    private StackViewBase page;

    /**
     * Opens the screen on a chosen page. onCreate acts on 41, 42 and 43; any other value falls
     * through to the saved-account check.
     */
    public static void launchPage(Activity activity, int pageId) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("pageId", pageId));
    }

    /**
     * Result of a page opened from outside the login flow (41, 42): success closes the screen,
     * other codes keep the page for another try.
     */
    public static void handleLoginResult(Activity activity, int code, String msg) {
        // Only code 1000 finishes, and only when the activity passed in is this screen. Any other
        // activity is left open even on 1000.
        if (code == 1000 && activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, which leads to the saved-account check.
        int pageId = getIntent().getIntExtra("pageId", 0);
        if (pageId == 41) {
            ForgetPasswordView forgetView = new ForgetPasswordView(this, this);
            // Passes true here and false when tag 4 opens the same page from inside the flow.
            forgetView.setBackToLogin(this, true);
            show(forgetView);
        } else if (pageId == 42 || pageId == 43) {
            // Page 42 passes true and 43 false. The page id also travels as the code.
            showBindPhone(pageId == 42, pageId);
        } else if (AccountFileSystem.getInstance().getUserAccountList(this).size() > 0) {
            show(new LoginAccountView(this, this));
        } else {
            show(new FastRegisterView(this, this));
        }
    }

    private void show(StackViewBase page) {
        this.page = page;
        setContentView(page.view);
    }

    private void showBindPhone(boolean fromOtherPage, int code) {
        BindPhonePage bindPage = new BindPhonePage(this, this);
        // The second argument is always false here. The code tells the page which route opened it:
        // 42, 43, 50 or 106.
        bindPage.updateState(fromOtherPage, false, code);
        show(bindPage);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag, so every view wired to this listener must carry an Integer tag; a null
        // tag throws.
        switch ((Integer) v.getTag()) {
            case 4:
                ForgetPasswordView forgetView = new ForgetPasswordView(this, this);
                forgetView.setBackToLogin(this, false);
                show(forgetView);
                break;
            case 5: // skip the offered binding: the login is done
            case 80:
                // Reports success with the session AccountHelper holds at this moment, then closes
                // the screen.
                AccountHelper.getInstance().notifyLoginCallback(1000, "登录成功", AccountHelper.getInstance().getSession());
                finish();
                break;
            case 8:
            case 109:
                show(new PhoneLoginView(this, this));
                break;
            case 11:
            case 70:
            case 104:
                show(new LoginAccountView(this, this));
                break;
            case 12:
                // The send-code button lives on both the password-reset page and the bind page.
                // Any other page shown at this point would fail the cast.
                if (page instanceof ForgetPasswordView) {
                    ((ForgetPasswordView) page).sendVerifyCode(this);
                } else {
                    ((BindPhonePage) page).sendBindCode(this);
                }
                break;
            case 25:
                fastRegister();
                break;
            case 26:
                showBindPhone(false, 106);
                break;
            case 30:
                ((ForgetPasswordView) page).resetPassword(this);
                break;
            case 33:
                new AlertDialog.Builder(this).setTitle("服务协议")
                        .setMessage("示例用户服务协议：注册或登录即表示您同意按本协议使用游戏账号服务。")
                        .setPositiveButton("确定", null).show();
                break;
            case 40:
                // Closes the screen without sending any result to the game.
                finish();
                break;
            case 50:
                showBindPhone(false, 50);
                break;
            case 60:
                PhoneVerifyView verifyView = new PhoneVerifyView(this, this);
                verifyView.updateState(true, true);
                show(verifyView);
                break;
            case 100:
                // WeChat and QQ login both go through LoginManager with this activity as host. Its
                // answer comes back in onActivityResult under request 1123.
                LoginManager.getInstance().login(this, "wx", this);
                break;
            case 102:
                LoginManager.getInstance().login(this, "qq", this);
                break;
            case 105:
                show(new RegisterAccountView(this, this));
                break;
            case 106:
                AccountCompleteView completeView = new AccountCompleteView(this, this);
                // Resolves the show-password control's id by name at run time and hands it to the
                // page along with the saved account.
                completeView.showSavedAccount(this, ResourceUtil.getResourceId(this, "id", "id_show_password"));
                show(completeView);
                break;
            case 107:
                show(new AccountSelectView(this, this));
                break;
            case 108:
                show(new LoginPageView(this, this));
                break;
            // Unknown tags are ignored, so a new tagged view does nothing until a case is added
            // here.
            default:
                break;
        }
    }

    /**
     * Tag 25: registers the name and password FastRegisterView generated; success shows them (106).
     */
    private void fastRegister() {
        AccountInfo info = new AccountInfo();
        // Reads from the current page's view, so this must run while FastRegisterView is showing.
        info.userName = ((EditText) ResourceUtil.findView(this, "register_account_username", page.view)).getText().toString();
        info.password = ((EditText) ResourceUtil.findView(this, "register_account_password", page.view)).getText().toString();
        // The server takes a confirmation field, and the generated password serves as its own
        // confirmation.
        info.confirmNewPwd = info.password;
        // The progress dialog cannot be cancelled, so the screen stays blocked until the answer
        // arrives.
        final Dialog dialog = LdDialogHelper.showProgress(this, "账号注册中", false);
        AccountApiImpl.getInstance().accountReg(info, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                // Dismissed first on every code, including the network-error answer, so the screen
                // never stays blocked.
                dialog.dismiss();
                // When checkResultToast returns true, the answer goes on to handleErrorCode with
                // 1; otherwise nothing more happens here.
                if (LoginUiHelper.checkResultToast(LoginActivity.this, code, msg)) {
                    LoginUiHelper.handleErrorCode(1, LoginActivity.this, msg, LoginActivity.this);
                }
            }
        });
    }

    /**
     * The store app's WeChat/QQ answer to LoginManager's request 1123.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left to the framework's default handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1123) {
            LoginManager.getInstance().handleLoginResult(data);
        }
    }
}
