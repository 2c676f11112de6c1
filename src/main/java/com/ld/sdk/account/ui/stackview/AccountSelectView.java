/*
 * Builds the saved-account panel: it lists the accounts from AccountFileSystem, and tapping one
 * calls autoLogin, which fills a LoginInfo from that account and its stored session and starts the
 * login. The other login entries only carry an integer tag and forward their clicks to the shared
 * clickListener supplied by the caller. autoLogin writes progressDialog and loginRequestId, and
 * AutoLoginCallbackListener reads them to dismiss the dialog and close the stat request, then
 * calls backToLogin when handleSessionResult returns false.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.stat.StatReporter;

import java.util.List;

/**
 * Account list / account-select panel.
 */
public class AccountSelectView extends StackViewBase {
    Activity activity;
    View.OnClickListener clickListener;
    /** Progress dialog shown while logging in */
    Dialog progressDialog;
    /** Stat request id of the running login */
    int loginRequestId;

    public AccountSelectView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_account_select_layout");
        // activity and clickListener must be set before initViews, which reads both.
        this.activity = activity;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        // The same list instance goes to the adapter and to the item listener, which indexes it by
        // row position.
        List userAccounts = AccountFileSystem.getInstance().getUserAccountList(activity);
        AccountListAdapter adapter = new AccountListAdapter(activity, userAccounts);
        ListView listView = (ListView)
                ResourceUtil.findView(activity, "account_listview", view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this, userAccounts));
        
        ImageView wxLoginView = (ImageView) ResourceUtil.findView(activity, "wx_login", view);
        wxLoginView.setTag(100);
        wxLoginView.setOnClickListener(clickListener);
        ImageView qqLoginView = (ImageView) ResourceUtil.findView(activity, "qq_login", view);
        qqLoginView.setTag(102);
        qqLoginView.setOnClickListener(clickListener);
        ImageView phoneLoginView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "phone_login"));
        phoneLoginView.setTag(109);
        phoneLoginView.setOnClickListener(clickListener);
        
        ImageView qrcodeLoginView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qrcode_login"));
        qrcodeLoginView.setTag(108);
        qrcodeLoginView.setOnClickListener(clickListener);
        // Hide QR code login unless the init result enables it
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        if (initResult == null || initResult.isqrcode != 1) {
            qrcodeLoginView.setVisibility(View.GONE);
        }
        View backView = ResourceUtil.findView(activity, "switch_login", view);
        // backToLogin reuses tag 11, so keep the two in step.
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
        // receive store-app login results in this view
        AccountHelper.getInstance().setPendingLoginListener(loginListener);
    }

    /**
     * Field initializers run after super() returns and before the constructor body, so this
     * listener already exists when initViews registers it.
     */
    private LoginListener loginListener = new AutoLoginCallbackListener(this);

    /**
     * Perform auto-login from account list.
     *
     * @param activity  activity context
     * @param userInfo  selected account info
     */
    void autoLogin(Activity activity, PublicUserInfo userInfo) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "auto";
        loginInfo.auth = userInfo.login_info;
        // The first session whose userName equals the account's username supplies uid; with no
        // sessions, or no match, uid keeps LoginInfo's default. For example, sessions for users a
        // and b with username b give b's sessionId.
        Session[] sessions = UserDataBase.getInstance(this.activity).getAllSessions();
        if (sessions != null && sessions.length >= 1) {
            for (int i = 0; i < sessions.length; i++) {
                if (sessions[i].userName.equals(userInfo.username)) {
                    loginInfo.uid = sessions[i].sessionId;
                    break;
                }
            }
        }
        // The dialog and the database use the panel's own activity, while login uses the
        // parameter. AccountItemClickListener passes owner.activity, so the two are the same
        // there.
        progressDialog = LdDialogHelper.showProgress(this.activity, "账号登录中", false);
        // loginRequestId is stored before login is called, so the callback, which reads it from
        // this panel, closes the right stat request.
        loginRequestId = StatReporter.getInstance().beginRequest("account_login", "账号登录");
        AccountHelper.getInstance().login(activity, loginInfo, loginListener);
    }

    /**
     * Simulates a click on the back-to-login action (tag 11).
     */
    public void backToLogin() {
        // A throwaway view tagged 11 is clicked, so clickListener receives a view with the same
        // tag as the switch_login entry.
        View backView = new View(activity);
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
        backView.performClick();
    }
}
