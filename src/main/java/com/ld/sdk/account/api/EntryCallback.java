/*
 * Plain callback type: one result code and a message text.
 */
package com.ld.sdk.account.api;

/**
 * Result of LdSdkManger.enterGame: 1 for bad parameters or no login, otherwise the server's answer.
 */
public interface EntryCallback {
    void callback(int code, String msg);
}
