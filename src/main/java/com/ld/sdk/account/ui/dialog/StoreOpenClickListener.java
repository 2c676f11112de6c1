/*
 * Launches the store app when the update button is tapped. It uses the first package by default
 * and the second when StoreUpdateDialog found the first not installed. If no launch intent exists,
 * nothing starts, and the dialog is dismissed either way.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class StoreOpenClickListener implements View.OnClickListener {
    final StoreUpdateDialog dialog;
    final Context context;
    StoreOpenClickListener(StoreUpdateDialog dialog,Context context){
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage("com.android.flysilkworm");
        if (!dialog.storeInstalled) {
            intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.ld.phonestore");
        }
        if (intent != null) {
            context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
