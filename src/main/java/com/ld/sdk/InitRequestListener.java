/*
 * Turns the account init result into the game's code and then closes the stat request that
 * SdkApiImpl.init opened. Result 1000 becomes 0 and any other result becomes 1, and the message is
 * passed either way.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.stat.StatReporter;

class InitRequestListener implements RequestListener {

	final InitCallBack callback;
	final Activity activity;
	final int requestId;
	final SdkApiImpl owner;

	InitRequestListener(SdkApiImpl owner, InitCallBack callBack,
			Activity activity, int requestId) {
		this.owner = owner;
		callback = callBack;
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void callback(int result, String errMsg) {
		if (result == 1000)
			callback.callback(0, errMsg);
		else {
			callback.callback(1, errMsg);
		}

		// The stat reporter is started on success and on failure alike. The request then ends with
		// a null error on success, so only failures carry a message.
		StatReporter.getInstance().start(activity,
				AccountApiImpl.getInstance().getGameId(),
				!AccountHelper.getInstance().isBaiduClosed());

		StatReporter.getInstance().endRequest(
				activity,
				requestId,
				result == 1000 ? null
						: errMsg);
	}

}
