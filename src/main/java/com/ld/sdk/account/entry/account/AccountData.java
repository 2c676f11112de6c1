/*
 * Turns millisecond timestamps into yyyy-MM-dd text.
 */
package com.ld.sdk.account.entry.account;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountData {

    /**
     * Formats a time in milliseconds, given as text, as a date.
     */
    public static String stampToDate(String millis) {
        // Uses the device's default time zone; text that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }
}
