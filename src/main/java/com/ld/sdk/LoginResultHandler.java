/*
 * Login listener that reports the outcome to stats and forwards it. Code 2, and code 3 when
 * AccountHelper has a loginListener, go to that loginListener as code 2. Every other code ends the
 * QQ or WeChat stats request and is passed to pendingLoginListener if set.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.StatReporter;

class LoginResultHandler implements LoginListener {
    final AccountHelper manager;
    final String loginWay;
    final int statId;

    LoginResultHandler(AccountHelper manager, String loginWay, int statId) {
        this.manager = manager;
        this.loginWay = loginWay;
        this.statId = statId;
    }

    @Override
    public void callback(int code, String message, Session session) {
        if (code != 2 && (code != 3 || this.manager.loginListener == null)) {
            if (!this.loginWay.equals("auto_login") && (this.loginWay.equals("wx") || this.loginWay.equals("qq"))) {
                // Codes 1000 and 3002 end the request with no error; any other code records the
                // message.
                if (code != 1000 && code != 3002) {
                    StatReporter.getInstance().endRequest(this.manager.activity, this.statId, message);
                } else {
                    StatReporter.getInstance().endRequest(this.manager.activity, this.statId, null);
                }
            }

            if (this.manager.pendingLoginListener != null) {
                this.manager.pendingLoginListener.callback(code, message, session);
            }
        } else {
            this.manager.loginListener.callback(2, message, session);
        }

    }
}
