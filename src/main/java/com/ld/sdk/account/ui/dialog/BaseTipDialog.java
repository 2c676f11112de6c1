/*
 * Builds a modal tip dialog with title, content and action text views, all looked up by name in
 * the host package's resources. The constructor inflates and wires the views at once. It hides the
 * close image, turns off dismissal by an outside touch and installs a key listener that consumes
 * the BACK key, which leaves the action button as the visible way out. createDialog fills the
 * three texts and attaches a ConfirmClickListener that dismisses the dialog and then calls the
 * callback. The dialog it returns is not shown yet, so the caller must call show().
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tip dialog with a title, a content text and a single action button.
 */
public class BaseTipDialog extends Dialog {
    public TextView contentView;
    public TextView actionView;
    public TextView titleView;
    private ImageView closeView;
    private LinearLayout actionLayout;
    public TextView leftView;
    public TextView rightView;

    public BaseTipDialog(Context context) {
        // The theme is resolved by name at run time through getIdentifier, so the style must exist
        // in the host app's resources.
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
        initViews(context);
    }

    public void initViews(Context context) {
        setContentView(context.getResources().getIdentifier("ld_base_dialog", "layout", context.getPackageName()));
        titleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        contentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        actionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        actionLayout = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        leftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        rightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        // It is hidden even though it gets a dismiss listener below, so that listener only acts if
        // the image is made visible again.
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyBlocker(this));
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * This takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence). A
     * String argument picks this version, which writes into the layout's own title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setAction(String action) {
        actionView.setText(action);
    }

    public void setActionListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    /**
     * The returned dialog is not shown yet. A null callback is allowed because
     * ConfirmClickListener checks for it before calling.
     */
    public static BaseTipDialog createDialog(Activity activity, String title, String content, String action, ConfirmCallback callback) {
        BaseTipDialog dialog = new BaseTipDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setAction(action);
        dialog.setActionListener(new ConfirmClickListener(dialog, callback));
        return dialog;
    }

    public static BaseTipDialog createSimpleDialog(Activity activity, String content, ConfirmCallback listener) {
        // The title and action labels are fixed; only the content text and the callback vary.
        return createDialog(activity, "\u652f\u4ed8\u5931\u8d25", content, "\u786e\u5b9a", listener);
    }
}
