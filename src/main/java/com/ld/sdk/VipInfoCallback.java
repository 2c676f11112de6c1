package com.ld.sdk;

import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.ui.dialog.VipNoticeDialog;

class VipInfoCallback implements VipInfoListener {
	final SdkApiImpl owner;

	VipInfoCallback(SdkApiImpl owner) {
		this.owner = owner;
	}

	/**
	 * Marks the VIP step done even for null or empty info, which goes on to the coupons. Only the
	 * first vipup entry is shown.
	 */
	public void callback(VipInfo info) {
		owner.vipLoaded = true;
		if (info != null && info.vipup != null && info.vipup.size() > 0) {
			new VipNoticeDialog(owner.currentActivity,
					(VipInfo.VipupBean) info.vipup.get(0), owner.dialogCallback);
		} else {
			owner.runPostLoginChecks();
		}

	}
}
