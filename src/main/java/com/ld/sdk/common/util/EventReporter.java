/*
 * Two names for one call: both forward event and value to AccountHelper.reportFunnel, with null as
 * the third argument.
 */
package com.ld.sdk.common.util;

import com.ld.sdk.AccountHelper;

/**
 * Reports a step of the login funnel (event id and value) to the account server.
 */
public class EventReporter {

    public static void report(int event, int value) {
        AccountHelper.getInstance().reportFunnel(event, value, null);
    }

    public static void reportEvent(int event, int value) {
        report(event, value);
    }
}
