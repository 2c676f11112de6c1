/*
 * Handles the notice list fetched as the first data step of the post-login chain. It marks
 * messages loaded, drops messages whose id is already in the "dialogMsgSet" preference, saves the
 * rest and lists them in one dialog.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.ui.dialog.MsgListDialog;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class MsgCallback implements MsgListener {
	final SdkApiImpl owner;

	MsgCallback(SdkApiImpl owner) {
		this.owner = owner;
	}

	public void callback(List<AccountMsgInfo> msgList) {
		// This is set first, so the next runPostLoginChecks call moves on to VIP info even after a
		// null fetch.
		owner.msgLoaded = true;
		// With no new messages the chain advances at once. Otherwise it advances only through
		// the dialog's callback.
		if (msgList != null && msgList.size() > 0) {
			List newMsgs = new ArrayList();
			Set msgArr = UserPreference.getUserPreference().getPrefStringSet(
					owner.currentActivity, "dialogMsgSet");
			for (AccountMsgInfo msgInfo : msgList) {
				// A null stored set skips nothing. For example, ids a and b with a stored leave
				// only b for the dialog.
				if (msgArr != null && msgArr.contains(msgInfo.id)) {
					continue;
				}
				newMsgs.add(msgInfo);
			}

			if (newMsgs.size() > 0) {
				// The ids are saved before the dialog opens, so later fetches will not list them
				// again.
				DensityUtil.saveList(owner.currentActivity, newMsgs,
						"dialogMsgSet");
				new MsgListDialog(owner.currentActivity, newMsgs,
						owner.dialogCallback);
			} else {
				owner.runPostLoginChecks();
			}
		} else {
			owner.runPostLoginChecks();
		}

	}
}
