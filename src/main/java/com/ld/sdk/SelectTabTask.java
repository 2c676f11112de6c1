/*
 * Opens a given tab of the user-center popup and refreshes its gift, coupon and message counts. In
 * landscape, tab 0 selects the gift grid cell and pushes the gift page directly. Other cases route
 * the index through the popup's own click handling.
 */
package com.ld.sdk;

import android.view.View;

import com.ld.sdk.common.util.DensityUtil;

class SelectTabTask implements Runnable {
    final UserCenterPopupWindow popup;
    final int tabIndex;

    SelectTabTask(UserCenterPopupWindow popup, int tabIndex) {
        this.popup = popup;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        if (DensityUtil.isLandscape(this.popup.mActivity) && this.tabIndex == 0) {
            this.popup.mFunctionGridAdapter.setSelectedIndex(0);
            this.popup.pushView2Stack(this.popup.getGiftBagAccountView());
        } else {
            // a throwaway view carries the tab index to the popup's click handler
            View tabView = new View(this.popup.mActivity);
            tabView.setTag(this.tabIndex);
            tabView.setOnClickListener(this.popup);
            tabView.performClick();
            this.popup.mFunctionGridAdapter.loadPackages(this.popup.function_grid);
        }

        this.popup.mFunctionGridAdapter.loadCoupons(this.popup.function_grid);
        this.popup.msgBillQQGridAdapter.loadMessages(this.popup.msg_bill_qq_grid);
        // The tab's selection state is applied last, after every load call.
        this.popup.setSelectStatus(this.tabIndex);
    }
}
