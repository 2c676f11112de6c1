/*
 * Opens two kinds of dialog for an activity and returns each one so the caller can dismiss it
 * later.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ld.sdk.account.ui.dialog.TipsDialog;

public class LdDialogHelper {

    /** Shows a spinner with msg; the caller dismisses it when the request ends. */
    public static Dialog showProgress(Activity activity, String msg, boolean cancelable) {
        // An indeterminate spinner with no title; cancelable decides whether the back key can
        // dismiss it.
        return ProgressDialog.show(activity, null, msg, true, cancelable);
    }

    /** Shows the exit tips dialog, which neither the back key nor an outside touch closes. */
    public static TipsDialog showTipsOnlyNoClose(Activity activity) {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        return dialog;
    }
}
