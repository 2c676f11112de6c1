/*
 * Shows, on construction, a notice that today's play time is used up. When the current session
 * lacks a real name, the notice also asks the user to sign in again and complete real-name
 * verification. Only the close icon is wired, and cancelability stays at the Dialog defaults.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

public class TimeOutDialog extends Dialog {
    public TimeOutDialog(@NonNull Context context) {
        super(context, ResourceUtil.getResId(context, "style", "package_code_dialog_shadow"));
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_time_out_dialog_layout"), null);
        String descString;

        Session session = AccountApiImpl.getInstance().getCurSession();
        // A missing session also gets the short text. Only a session that exists but has a null
        // realName gets the longer request.
        if (session == null || session.realName != null) {
            descString = "今日已超过游玩时间";
        } else {
            descString = "今日已超过游玩时间，请重新登录完成实名认证";
        }
        TextView descTv = (TextView) ResourceUtil.findView(context, "desc_tv", root);
        descTv.setText(descString);
        View closeImg = ResourceUtil.findView(context, "dialog_close", root);
        closeImg.setOnClickListener(new TimeOutCloseListener(this));
        setContentView(root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
    }
}
