/*
 * Wraps the call to showAccountDialog on the listener's owner in a Runnable, so a connection
 * callback can post it to the main thread.
 */
package com.ld.sdk;

/**
 * Runs on the main thread after the keep-alive connection is lost: opens the play-time notice,
 * which SdkApiImpl keeps to one at a time.
 */
class OfflineEventTask implements Runnable {
	final ConnectionListener listener;

	OfflineEventTask(ConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.showAccountDialog();
	}
}
