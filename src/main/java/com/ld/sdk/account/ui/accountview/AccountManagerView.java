/*
 * Builds the account settings screen, whose rows (ID verification, phone binding, password change
 * and logout) are tagged with numbers and handed the caller's click listener, which tells them
 * apart by tag. initView inflates the layout and wires the rows once, then calls initData, which
 * fills the phone text and real-name dot from the current AccountHelper session; resetView runs
 * initData again so the screen can be refreshed without inflating it a second time.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

public class AccountManagerView extends BaseAccountView {


    /**
     * The click listener is stored only as each row's listener; the title bar's back button is
     * wired separately through setBackListener in the base class.
     */
    public AccountManagerView(Context context, OnClickListener clickListener) {
        super(context);
        initView(context, clickListener);
    }

    @Override
    public String getTitle() {
        return "账号管理";
    }

    @Override
    public void resetView() {
        initData();
    }

    private TextView phone_number_tv;
    private TextView bind_phone_tv;
    private TextView not_verify_realname_dot;

    public void initView(Context context, OnClickListener clickListener) {
        // Inflating with this as root attaches the layout after any title bar the base constructor
        // already added, so the content sits below it.
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_manager_layout", "layout", context.getPackageName()), this);
        View verify_id_card_layout = view.findViewById(getResources().getIdentifier("verify_id_card_layout", "id", context.getPackageName()));
        // The tag is the only thing the shared click listener has to identify the row, so each
        // clickable row gets a distinct number.
        verify_id_card_layout.setTag(9000);
        verify_id_card_layout.setOnClickListener(clickListener);
        // Kept in a field because initData sets its tag each time it refreshes.
        bind_phone_code_layout = view.findViewById(getResources().getIdentifier("bind_phone_code_layout", "id", context.getPackageName()));
        bind_phone_code_layout.setOnClickListener(clickListener);
        View update_password_layout = view.findViewById(getResources().getIdentifier("update_password_layout", "id", context.getPackageName()));
        update_password_layout.setTag(12000);
        update_password_layout.setOnClickListener(clickListener);
        View exit = view.findViewById(getResources().getIdentifier("quit_login", "id", context.getPackageName()));
        exit.setTag(8000);
        exit.setOnClickListener(clickListener);
        bind_phone_tv = (TextView) ResourceUtil.findView(context, "bind_phone_tv", view);
        phone_number_tv = (TextView) ResourceUtil.findView(context, "phone_number_tv", view);
        not_verify_realname_dot = (TextView) ResourceUtil.findView(context, "not_verify_realname_dot", view);
        TextView version_text = (TextView) ResourceUtil.findView(context, "version_text", view);
        version_text.setText("当前版本: V2.4.1");
        initData();
    }

    private View bind_phone_code_layout;

    /**
     * Reads the session afresh on every call, so resetView picks up a phone number bound after the
     * view was built.
     */
    private void initData() {
        Session info = AccountHelper.getInstance().getSession();
        // A non-null mobile switches the row to the rebind wording; a null one clears the number
        // and shows the bind wording.
        if (info.mobile != null) {
            phone_number_tv.setText(info.mobile);
            bind_phone_tv.setText("换绑手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        // Both branches get the same tag, so one click handler serves binding and rebinding.
        bind_phone_code_layout.setTag(3000);
        // The dot is hidden first and shown only when the real-name data is empty, so a repeat
        // call never leaves a stale dot visible.
        not_verify_realname_dot.setVisibility(GONE);
        if (AccountHelper.getInstance().isRealNameEmpty()) {
            not_verify_realname_dot.setVisibility(VISIBLE);
        }
    }
}
