/*
 * Passes the enter-game request's result code and message to the game's EntryCallback unchanged,
 * and does nothing when that callback is null.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.listener.RequestListener;

class EntryRequestListener implements RequestListener {

	final EntryCallback callback;
	final SdkApiImpl owner;

	EntryRequestListener(SdkApiImpl owner, EntryCallback entryCallback) {
		this.owner = owner;
		callback = entryCallback;
	}

	@Override
	public void callback(int result, String msg) {
		if (callback != null) {
			callback.callback(result, msg);
		}
	}
}
