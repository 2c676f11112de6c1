/*
 * Shows the account's real-name verification state and, when none is on record, a form to submit
 * one. If the session already holds a real name, the stored name and card number are shown masked
 * by replaceSymbol and the submit button is hidden. Otherwise the button sends the entered values
 * through verifyIdCard. On success the view rebuilds itself through initView and tells the
 * caller's listener with a View tagged 55555.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.net.URLDecoder;

public class VerifyIdCardView extends BaseAccountView {
    EditText verify_name;
    EditText verify_id_card;
    /**
     * Listener that is told of a successful verification; it may be null, which is checked before
     * use.
     */
    OnClickListener clickListener;

    public VerifyIdCardView(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {

    }

    public void initView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
        verify_name = (EditText) rootView.findViewById(getResources().getIdentifier("verify_name", "id", context.getPackageName()));
        verify_id_card = (EditText) rootView.findViewById(getResources().getIdentifier("verify_id_card", "id", context.getPackageName()));
        final Button button = (Button) rootView.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        Session session = AccountHelper.getInstance().getSession();
        // A null or empty realName counts as unverified and falls through to the form.
        if (session != null && session.realName != null  && !session.realName.equals("")) {
            String name = URLDecoder.decode(session.realName);
            String cardId = session.cardId;
            // Keeps the first character of the URL-decoded name and stars the rest; for example, a
            // three-letter name shows as its first letter plus two stars.
            replaceSymbol(verify_name, name, 1, name.length());
            // Keeps the first three and last four characters of the card number: an 18-character
            // number shows 3 characters, then 11 stars, then 4 characters.
            replaceSymbol(verify_id_card, cardId, 3, cardId.length() - 4);
            button.setVisibility(View.GONE);
        } else if (session != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button text doubles as a busy flag, so taps while a request is pending
                    // are ignored.
                    if (((Button) v).getText().toString().contains("验证中")) {
                        return;
                    }
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.realName = verify_name.getText().toString();
                    accountInfo.card = verify_id_card.getText().toString();
                    button.setText("验证中...");
                    AccountApiImpl.getInstance().verifyIdCard(accountInfo, new RequestListener() {
                        @Override
                        public void callback(int code, String msg) {
                            // Restores the label before checking the result, so a failed request
                            // can be retried.
                            button.setText("确定");
                            // For this request, success is signalled by code 1.
                            if (code == 1) {
                                // Drops the form and runs initView again, so the view is rebuilt
                                // from the current session.
                                removeViewAt(getChildCount() - 1);
                                initView(context);
                                LdToastUitl.ToastMessage(context, "实名认证成功");
                                if (clickListener != null) {
                                    View view = new View(context);
                                    view.setTag(55555);
                                    clickListener.onClick(view);
                                }
                            } else {
                                LdToastUitl.ToastMessage(context, msg);
                            }
                        }
                    });
                }
            });
        } else {
            // With no session at all, no submit handler is attached and only a toast is shown.
            LdToastUitl.ToastMessage(context, "登录信息异常");
        }
    }

    private void replaceSymbol(EditText editText, String text, int start, int end) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Appends one star per replaced position, end minus start in total.
            for (int i = start; i < end; i++) {
                stringBuilder.append("*");
            }
            editText.setText(new StringBuilder(text).replace(start, end, stringBuilder.toString()));
            editText.setTextColor(Color.parseColor("#a2a2a2"));
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        } catch (Exception e) {
            // A range that replace rejects falls back to the plain text, without the grey color or
            // focus changes. For example, a card shorter than seven characters gives end below
            // start, so replace throws.
            editText.setText(text);
        }
    }
}
