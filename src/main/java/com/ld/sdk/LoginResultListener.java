/*
 * Maps each login result for the game. Codes 2, 3 and 1001 to 1004, and any result with a null
 * session, go to the game unchanged with empty session fields; other results start the post-login
 * chain, show the float window and begin keep-alive.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener implements LoginListener {

	final LoginCallBack callback;
	final Activity activity;
	final SdkApiImpl owner;

	LoginResultListener(SdkApiImpl owner, LoginCallBack callback,
			Activity activity) {
		this.owner = owner;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void callback(int code, String msg, Session session) {
		if (code != 1001 && code != 1002 && code != 1003 && code != 1004
				&& code != 3 && code != 2) {
			if (session != null) {
				int resultCode;
				// Codes 1000 and 3002 become 0, any other code above 1000 becomes 1, and lower
				// codes pass through. For example, 2001 gives 1 and 5 stays 5.
				if (code == 1000 || code == 3002) {
					resultCode = 0;
				} else if (code > 1000) {
					resultCode = 1;
				} else {
					resultCode = code;
				}

				// prepareSession runs before the game's callback, so the chain's first step is
				// already started when the game is told.
				owner.prepareSession(activity, code, session.userName);
				owner.showFloatWindow(activity, true);
				callback.callback(resultCode, session.sessionId, session.timestamp,
						session.sign, msg);
				AccountApiImpl.getInstance().startKeepAlive(owner.pushListener,
						owner.onlineListener);
			} else {
				callback.callback(code, "", "", "", msg);
			}
		} else {
			callback.callback(code, "", "", "", msg);
		}
	}

}
