/*
 * Writes debug messages to android.util.Log only while the static DEBUG flag is true.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
