/*
 * Unlike LoginCallBack, hands over the whole Session rather than separate fields.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.Session;

/**
 * Account-layer login result; session may be null when the login failed.
 */
public interface LoginListener {
    void callback(int code, String msg, Session session);
}
