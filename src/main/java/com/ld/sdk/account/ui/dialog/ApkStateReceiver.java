/*
 * BroadcastReceiver whose onReceive is empty; any broadcast delivered to it is ignored without
 * effect.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Install-state receiver of InstallApkDialog, which unregisters it on dismiss. Nothing registers
 * one, so it never receives anything.
 */
class ApkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
