/*
 * Shows the completion page for a saved account. It fills in the username and a shown or masked
 * password, then routes the start button either back through the shared click listener or straight
 * to finishing the login. showSavedAccount sets the start button's label, and onStartGameClick
 * later reads that label to pick its branch, so the label carries state between the two.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 
 * @Description: 游戏注册完成界面
 * 
 */
public class AccountCompleteView extends StackViewBase {
	
	private OnClickListener clickListener;
    private Button startGameButton;
    private TextView usernameView;
    private TextView passwordView;
    /**
     * Package-visible; its checked state is read when the login is finished in onStartGameClick.
     */
    CheckBox noToastCheckBox;

    public AccountCompleteView(Activity activity, OnClickListener clickListener) {
        super(activity, "ld_account_complete");

        this.clickListener = clickListener;

        // bindViews looks up every control in view, so it needs the layout that super inflated
        // from ld_account_complete.
        bindViews(activity, clickListener);
    }

    /**
     * 绑定相关UI元素和UI事件
     */
    private void bindViews(Activity activity, OnClickListener clickListener) {
    	
        Button bindPhoneButton = (Button) view.findViewById(ResourceUtil.getResourceId(activity, "id", "account_bind_phone"));
        // The shared listener receives this button, with tag 26, when it is clicked.
        bindPhoneButton.setTag(26);
        bindPhoneButton.setOnClickListener(clickListener);

        usernameView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"));
        passwordView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_password"));

        startGameButton = (Button) view.findViewById(ResourceUtil.getResourceId(activity, "id", "account_start_game"));
        // Start clicks go through a handler built from this view and the activity, not through the
        // shared listener.
        startGameButton.setOnClickListener(new ActivityClickHandler(this, activity));

        noToastCheckBox = (CheckBox) view.findViewById(ResourceUtil.getResourceId(activity, "id", "account_no_toast"));
        TextView noToastTextView = (TextView) view.findViewById(ResourceUtil.getResourceId(activity, "id", "account_no_toast_chick"));
        // The listener is on the label next to the checkbox, not on the checkbox itself.
        noToastTextView.setOnClickListener(new CheckboxToggleListener(this));
    }

    /**
     * 开始游戏
     */
    void onStartGameClick(Activity activity, View view) {
        String buttonText = ((Button) view).getText().toString();
        // Only the two labels set by showSavedAccount lead here; any other label, including the
        // layout's own, takes the finish branch.
        if (buttonText.equals("登录游戏") || buttonText.equals("继续游戏")) {
            // A detached view tagged 80 is clicked so the shared listener handles it like any
            // other tagged control.
            View v = new View(activity);
            v.setTag(80);
            v.setOnClickListener(clickListener);
            v.performClick();
        } else {
            Session session = AccountHelper.getInstance().getSession();
            // An unchecked box leaves hideBindPhone as it was; it is never reset to 0 here.
            if (noToastCheckBox.isChecked()) {
                session.hideBindPhone = 1;
            }
            LoginUiHelper.showToastAndFinishLogin(activity, null);
        }
    }

	public void showSavedAccount(Context context, int viewId) {
        // Nothing changes, including the button label, when no saved user loads or the text views
        // are missing.
        Session session = AccountFileSystem.getInstance().autoLoadUser(context);
        if (session != null && usernameView != null && passwordView != null) {
            usernameView.setText("账号：" + session.userName);
            if (viewId == ResourceUtil.getResourceId(context, "id", "id_show_password")) {
                // A password over 20 characters is shown as six stars even on the show-password
                // path; for example, a 32-character value prints as 密码：******.
                if (session.password != null && session.password.length() > 20) {
                    passwordView.setText("密码：******");
                } else {
                    passwordView.setText("密码：" + session.password);
                }
                // 显示密码时将按钮显示改为登录游戏
                startGameButton.setText("登录游戏");
            } else {
                // 其他情况将信息显示设为*
                startGameButton.setText("继续游戏");
                StringBuilder passwordText = new StringBuilder();
                passwordText.append("密码：");
                // The mask has one star per character, so a 6-character password gives six stars;
                // a null password gives seven.
                int length = session.password == null ? 7 : session.password.length();
                for (int i = 0; i < length; i++) {
                    passwordText.append("*");
                }
                passwordView.setText(passwordText.toString());
            }
        }
    }
}
