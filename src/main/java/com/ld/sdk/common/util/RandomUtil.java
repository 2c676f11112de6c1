/*
 * Builds random account strings from one shared SecureRandom.
 */
package com.ld.sdk.common.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Eight lower-case letters and digits, starting with a letter; used for generated accounts. */
    public static String randomString() {
        // nextInt(26) reaches only the letters at the front of CHARS, so the string never starts
        // with a digit.
        StringBuilder sb = new StringBuilder().append(CHARS.charAt(RANDOM.nextInt(26)));
        for (int i = 1; i < 8; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
