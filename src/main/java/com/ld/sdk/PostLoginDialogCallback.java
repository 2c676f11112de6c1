/*
 * Ties the post-login dialogs back to SdkApiImpl. Each normal dismissal calls runPostLoginChecks
 * again, and that is how the chain advances. A dismissal with false sends nothing further.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.dialog.AccountView;

/**
 * The post-login dialogs' callback: a dialog closed normally runs the next step of the chain; one
 * left for the user center (false) ends it there.
 */
class PostLoginDialogCallback implements AccountView {
	final SdkApiImpl owner;

	PostLoginDialogCallback(SdkApiImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogDismissed(boolean continueChain) {
		if (continueChain) {
			// Called on every normal dismissal, so runPostLoginChecks must itself decide which
			// step comes next.
			owner.runPostLoginChecks();
		}
	}

	/**
	 * Only AccountHelper.accountView hears this, and this callback is never set there.
	 */
	@Override
	public void setUserCenterShown(boolean shown) {
	}
}
