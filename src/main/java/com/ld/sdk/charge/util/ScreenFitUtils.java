/*
 * Two device helpers: one tests for a marker file in the root of external storage, and the other
 * copies a QQ number to the clipboard and confirms it with a toast.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.ld.sdk.common.util.LdToastUitl;

import java.io.File;

public class ScreenFitUtils {

    /**
     * True when the store environment's marker file is on the device: payment then offers the
     * extended charge list and the exit dialog the store QR code.
     */
    public static boolean isFileExists() {
        return new File(Environment.getExternalStorageDirectory(), ".ldstore").exists();
    }

    public static void copyQQGroup(Activity activity, String qq) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label, because only its plain text is used when pasting.
        cmb.setPrimaryClip(ClipData.newPlainText(null, qq));
        LdToastUitl.ToastMessage(activity, "已复制QQ号：" + qq);
    }
}
