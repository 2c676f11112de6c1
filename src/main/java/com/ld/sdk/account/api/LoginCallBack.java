package com.ld.sdk.account.api;

/**
 * Result of a login: uid is the session id; 0 means logged in.
 */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String msg);
}
