/*
 * Posts each pushed event that has a body to the account helper's handler while the current
 * activity is alive. The toast at the end runs for every event, null ones included.
 */
package com.ld.sdk;

import com.changzhi.net.service.event.PushMsgEvent;
import com.changzhi.net.service.event.PushMsgEventListener;
import com.ld.sdk.common.util.LdToastUitl;

class PushMsgListener implements PushMsgEventListener {

	final SdkApiImpl owner;

	PushMsgListener(SdkApiImpl owner) {
		this.owner = owner;
	}

	public void pushmsgEvent(PushMsgEvent event) {
		if (event != null && owner.currentActivity != null
				&& !owner.currentActivity.isFinishing()) {
			if (event.getMsgbody() != null) {
				AccountHelper.getInstance().getHandler()
						.post(new PushMsgRunnable(this, event));
			}

		}

		LdToastUitl.ToastMessage(AccountHelper.getInstance().getActivity(),
				"接收通知");
	}
}
