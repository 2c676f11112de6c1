/*
 * setActivity fills this static holder: it keeps the activity itself and, through init, only the
 * application context, so context never holds an activity.
 */
package com.ld.sdk.common;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the context and activity that a download or an install started from.
 */
public class CommonHelper {
    public static Context context;
    public static Activity activity;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void setActivity(Activity a) {
        activity = a;
        init(a);
    }
}
