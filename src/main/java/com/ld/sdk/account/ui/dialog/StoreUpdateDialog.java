/*
 * Shows, as soon as it is constructed, a prompt to update the store app and sign in again.
 * isStoreInstalled decides the message text and, through storeInstalled, which package
 * StoreOpenClickListener launches.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class StoreUpdateDialog extends Dialog {
    boolean storeInstalled = false;

    public StoreUpdateDialog(@NonNull Context context) {
        super(context, ResourceUtil.getResId(context, "style", "package_code_dialog_shadow"));
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_update_store_dialog_layout"), null);
        TextView descTv = (TextView) ResourceUtil.findView(context, "desc_tv", root);
        if (isStoreInstalled(context)) {
            descTv.setText("请更新星辰游戏中心后重新登录");
            // Read later by StoreOpenClickListener when the button is tapped.
            storeInstalled = true;
        } else {
            descTv.setText("请更新星辰助手后重新登录");
        }
        View updateButton = ResourceUtil.findView(context, "update_btn", root);
        updateButton.setOnClickListener(new StoreOpenClickListener(this, context));
        setContentView(root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
    }

    /**
     * Probes the app's content provider with a call that names this package. A non-null Bundle
     * counts as installed, while a null reply or any exception counts as not installed.
     */
    private boolean isStoreInstalled(Context context) {
        try {
            Uri uri = Uri.parse("content://com.android.flysilkworm.app.shared");
            Bundle result = context.getContentResolver().call(uri, "eindex", context.getPackageName(), null);
            return result != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
