/*
 * Shows a pushed event in a NoticeDialog on the owner SdkApiImpl's current activity, running
 * wherever the listener's handler posts it.
 */
package com.ld.sdk;

import com.changzhi.net.service.event.PushMsgEvent;
import com.ld.sdk.account.ui.dialog.NoticeDialog;

class PushMsgRunnable implements Runnable {

	final PushMsgEvent event;
	final PushMsgListener owner;

	PushMsgRunnable(PushMsgListener owner, PushMsgEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void run() {
		new NoticeDialog(owner.owner.currentActivity).showNotice(event);
	}
}
