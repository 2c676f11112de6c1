/*
 * Handles the coupon list fetched as the last step of the post-login chain. It marks the coupon
 * step done, keeps only coupons whose num is not yet in the "dialogCouponSet" preference, saves
 * those and shows them in one dialog.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.ui.dialog.CouponDialog;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class CouponCallbackImpl implements CouponCallback {
	final SdkApiImpl owner;

	CouponCallbackImpl(SdkApiImpl owner) {
		this.owner = owner;
	}

	public void callback(CouponResultInfo result) {
		// This is set before any check, so a null or empty result still ends the chain. When no
		// coupons are new, nothing further runs.
		owner.couponLoaded = true;
		if (result != null && result.availablelist != null
				&& result.availablelist.size() > 0) {
			List newCoupons = new ArrayList();
			Set shownCoupons = UserPreference.getUserPreference().getPrefStringSet(
					owner.currentActivity, "dialogCouponSet");
			for (CouponItem item : result.availablelist) {
				// A null stored set means no coupon was shown before, so every coupon counts as
				// new.
				if (shownCoupons == null || !shownCoupons.contains(item.num)) {
					newCoupons.add(item);
				}
			}
			if (newCoupons.size() > 0) {
				DensityUtil.saveList(owner.currentActivity, newCoupons,
						"dialogCouponSet");
				new CouponDialog(owner.currentActivity, newCoupons,
						owner.dialogCallback);
			}
		}

	}
}
