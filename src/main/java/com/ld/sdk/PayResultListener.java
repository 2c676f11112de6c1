/*
 * Receives the payment result. It keeps all of startPay's arguments and the stat request id as
 * fields, which pass with this listener to a PayVerifyIdCardListener. State -4 starts ID-card
 * verification and does not report to the game; every other state goes straight to the game's
 * PayCallback.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.stat.StatReporter;

final class PayResultListener implements PayListener {

	final Activity activity;
	final String gameId;
	final String channel;
	final String sunChannel;
	final String appSecret;
	final String username;
	final String uid;
	final LdPayInfo payInfo;
	final PayCallback callback;
	final int requestId;

	PayResultListener(Activity acitviy, String gameId, String channel,
			String sunChannel, String appSecret, String username, String uid,
			LdPayInfo payInfo, PayCallback callback, int requestId) {
		this.activity = acitviy;
		this.gameId = gameId;
		this.channel = channel;
		this.sunChannel = sunChannel;
		this.appSecret = appSecret;
		this.username = username;
		this.uid = uid;
		this.payInfo = payInfo;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void callback(int state, String cOrderId, String orderId,
			String amount, String errMsg) {
		if (state == -4) {
			LdSdkManger.getInstance().verifyIdCard(
					new PayVerifyIdCardListener(this));
		} else {
			callback.callback(state, cOrderId, orderId, amount, errMsg);
		}
		// Only the first line of errMsg is reported, and only when state is not 0. For example,
		// "a\nb" reports "a"; a message without a newline is reported whole.
		int lineEnd = errMsg.indexOf("\n");
		String reportedMsg = errMsg;
		if (lineEnd != -1)
			reportedMsg = errMsg
					.substring(0, lineEnd);
		StatReporter.getInstance().endRequest(
				activity,
				requestId,
				state == 0 ? null
						: reportedMsg);
	}
}
