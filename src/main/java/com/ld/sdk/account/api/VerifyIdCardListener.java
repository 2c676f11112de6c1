/*
 * Callback for the real-name check with a code, a message and an adult flag.
 */
package com.ld.sdk.account.api;

/**
 * Result of the real-name check: 1 verified (with the birthday or masked card), 2 pending, 3 closed.
 */
public interface VerifyIdCardListener {
    void callback(int code, String msg, boolean isAdult);
}
