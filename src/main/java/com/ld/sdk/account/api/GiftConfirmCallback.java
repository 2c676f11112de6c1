/*
 * Reports a gift dialog's outcome with a confirm flag, a type, a message and the gift code.
 */
package com.ld.sdk.account.api;

/**
 * Result of a gift dialog: type 200 means the gift was claimed and code holds its code.
 */
public interface GiftConfirmCallback {
    void callback(boolean isConfirm, int type, String message, String code);
}
