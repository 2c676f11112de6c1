/*
 * Turns a login listener result into a call on the caller's LoginCallBack. Listed codes and null
 * sessions report empty session fields. Otherwise the session is prepared and the float window is
 * shown before the session id, timestamp and sign are passed on.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginCallbackWrapper implements LoginListener {

    final SdkApiImpl owner;
    final LoginCallBack callBack;
    final Activity activity;

    LoginCallbackWrapper(SdkApiImpl owner, LoginCallBack callBack, Activity activity)
    {
        this.owner = owner;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String error, Session session) {
        // Without a caller callback nothing runs, so the session is not prepared and the float
        // window is not shown.
        if (callBack != null) {
            //这些返回码不携带会话信息
            if (code == 1001 || code == 1002 || code == 1003 || code == 1004 ||
                    code == 3 || code == 2) {
                callBack.callback(code, "", "", "", error);
            } else if (session != null) {
                owner.prepareSession(activity, code, session.userName);
                owner.showFloatWindow(activity, true);
                callBack.callback(code, session.sessionId, session.timestamp, session.sign, error);
            } else {
                callBack.callback(code, "", "", "", error);
            }
        }
    }
}
