/*
 * Formats amount strings for display by dropping trailing zeros.
 */
package com.ld.sdk.common.util;

import java.math.BigDecimal;

public class AmountFormatUtil {

    /** "30.00" -> "30", "12.50" -> "12.5". */
    public static String formatAmount(String amount) {
        // toPlainString keeps "100" as "100" instead of 1E+2; text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(amount).stripTrailingZeros().toPlainString();
    }

    /** The struck-through original amount, with its unit since the unit label belongs to the new amount. */
    public static String formatOldAmount(String amount) {
        return formatAmount(amount) + "元";
    }
}
