/*
 * Callback carrying the login result together with the session id, timestamp and sign; what the
 * code means depends on which login path answered.
 */
package com.ld.sdk.account.api;

/**
 * Result of a login: uid is the session id. A login through the login screen answers 0 when
 * logged in; silentLogin hands on the server's code as it is (1000 when logged in).
 */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String msg);
}
