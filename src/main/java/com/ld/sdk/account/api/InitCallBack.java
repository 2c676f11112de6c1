/*
 * Callback that receives the init result code and its message.
 */
package com.ld.sdk.account.api;

/**
 * Result of LdSdkManger.init: 0 on success, 1 with the server's message on failure.
 */
public interface InitCallBack {
    void callback(int code, String msg);
}
