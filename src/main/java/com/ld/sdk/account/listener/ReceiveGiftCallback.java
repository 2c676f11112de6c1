/*
 * Callback for a single gift claim with a status, a message and a code.
 */
package com.ld.sdk.account.listener;

/**
 * Result of claiming a gift: state 200 means claimed, code is the gift code.
 */
public interface ReceiveGiftCallback {
    void callback(int state, String message, String code);
}
