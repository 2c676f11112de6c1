/*
 * Generic callback with a code and a message; RESULT_ERROR_RESPONSE names code 1001.
 */
package com.ld.sdk.account.listener;

/**
 * Result of an account request; 1000 means success.
 */
public interface RequestListener {
    int RESULT_ERROR_RESPONSE = 1001;

    void callback(int code, String msg);
}
