/*
 * Handler that applies update requests to the user-center popup on its looper: refreshing gift,
 * coupon or message counts, or jumping to the QQ group page with that cell selected.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PopupMessageHandler extends Handler {
    final UserCenterPopupWindow popup;

    PopupMessageHandler(UserCenterPopupWindow popup, Looper looper) {
        super(looper);
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages are dropped unless the popup is showing and its function grid and adapter
        // exist, so updates sent before setup or after dismissal do nothing.
        if (this.popup.isShowing() && this.popup.function_grid != null && this.popup.mFunctionGridAdapter != null) {
            switch(message.what) {
                case UserCenterPopupWindow.OPERATE_JUMP_UPDATE_GIFT_NUMBER:
                    this.popup.mFunctionGridAdapter.loadPackages(this.popup.function_grid);
                    break;
                case UserCenterPopupWindow.OPERATE_JUMP_UPDATE_MSG_NUMBER:
                    this.popup.msgBillQQGridAdapter.loadMessages(this.popup.msg_bill_qq_grid);
                    break;
                case UserCenterPopupWindow.OPERATE_JUMP_UPDATE_COUPON_NUMBER:
                    this.popup.mFunctionGridAdapter.loadCoupons(this.popup.function_grid);
                    break;
                case UserCenterPopupWindow.OPERATE_JUMP_KEFU:
                    // The selection mirrors a tap on cell 2 of the message grid.
                    this.popup.mFunctionGridAdapter.setSelectedIndex(-1);
                    this.popup.msgBillQQGridAdapter.setSelectedIndex(2);
                    this.popup.pushView2Stack(this.popup.getQqGroupPageView());
            }
        }

    }
}
