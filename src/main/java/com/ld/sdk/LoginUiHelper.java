/*
 * Static helpers for login screens. They provide toasts that skip null messages and a 60-second
 * resend countdown on a code button, which shares the countdown field with CountdownTask. Result
 * checks turn codes into toasts, activity finishes or synthetic clicks on a caller's listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ld.sdk.common.util.LdToastUitl;

public class LoginUiHelper {
    public LoginUiHelper() {
    }

    public static void showToast(Activity activity, String message) {
        if (message != null) {
            LdToastUitl.ToastMessage(activity, message);
        }

    }

    /**
     * Seconds left on the resend button, decremented by each CountdownTask tick.
     */
    static int countdown = 60;

    public static void showToastAndStartCountdown(Activity activity, String message, TextView view) {
        showToast(activity, message);
        startCountdown(view);
    }

    public static void resetCountdown() {
        // Zero makes the next tick drop to -1, which ends the chain and restores the button.
        countdown = 0;
    }

    /**
     * Greys out and disables the button, shows 60 s and schedules the first tick one second later.
     */
    public static void startCountdown(TextView view) {
        countdown = 60;
        view.setTextColor(Color.parseColor("#a9aba9"));
        view.setClickable(false);
        view.setText("已发送 (" + countdown + "s)");
        view.postDelayed(new CountdownTask(view), 1000L);
    }

    public static void handleErrorCode(int code, Activity activity, String message, OnClickListener listener) {
        // Only code 1 differs: it fires the listener with a view tagged 106, while codes 3, 4 and
        // all others toast and finish a LoginActivity.
        if (code != 3 && code != 4) {
            if (code == 1) {
                View view = new View(activity);
                view.setTag(106);
                view.setOnClickListener(listener);
                view.performClick();
            } else {
                showToastAndFinishLogin(activity, message);
            }
        } else {
            showToastAndFinishLogin(activity, message);
        }

    }

    public static void showToastAndFinishLogin(Activity activity, String message) {
        if (message != null) {
            LdToastUitl.ToastMessage(activity, message);
        }

        if (activity instanceof LoginActivity) {
            activity.finish();
        }

    }

    public static boolean checkResultToast(Activity activity, int code, String message) {
        if (code != 1000) {
            showToast(activity, message);
            return false;
        } else {
            return true;
        }
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    /**
     * Always returns true, after toasting and passing the code to LoginActivity.handleLoginResult.
     */
    public static boolean showErrorAndLogin(Activity activity, int code, String message) {
        showToast(activity, message);
        LoginActivity.handleLoginResult(activity, code, message);
        return true;
    }

    /**
     * On code 1000 it fires the listener with a view tagged 42 and returns true; any other code
     * toasts the message and returns false.
     */
    public static boolean checkResultClick(Activity activity, int code, String message, OnClickListener listener) {
        if (code != 1000) {
            showToast(activity, message);
            return false;
        } else {
            View view = new View(activity);
            view.setTag(42);
            view.setOnClickListener(listener);
            view.performClick();
            return true;
        }
    }
}
