/*
 * Reacts to connection events from the network service: a disconnect posts an OfflineEventTask,
 * holding this listener, to the account helper's handler, while a connect only prints a message.
 */
package com.ld.sdk;

import com.changzhi.net.service.event.OnlineEvent;
import com.changzhi.net.service.event.OnlineEventListener;

class ConnectionListener implements OnlineEventListener
{
	ConnectionListener(SdkApiImpl owner) {
		this.owner = owner;
	}

	final SdkApiImpl owner;

	@Override
	public void outlineEvent(OnlineEvent event)
	{
		AccountHelper.getInstance().getHandler().post(new OfflineEventTask(this));
	}

	@Override
	public void onlineEvent(OnlineEvent event)
	{
		System.out.print("连接成功");
	}
}
