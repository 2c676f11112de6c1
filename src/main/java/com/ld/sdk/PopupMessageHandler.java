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
        // Messages that arrive after the popup closed, or before its grids exist, are dropped.
        if (this.popup.isShowing() && this.popup.function_grid != null && this.popup.mFunctionGridAdapter != null) {
            // what 2 refreshes the function grid and 4 updates its state. 3 refreshes the
            // message/bill/QQ grid. 5 clears the function selection and opens the QQ group page at
            // position 2.
            switch(message.what) {
                case 2:
                    this.popup.mFunctionGridAdapter.loadPackages(this.popup.function_grid);
                    break;
                case 3:
                    this.popup.msgBillQQGridAdapter.loadMessages(this.popup.msg_bill_qq_grid);
                    break;
                case 4:
                    this.popup.mFunctionGridAdapter.loadCoupons(this.popup.function_grid);
                    break;
                case 5:
                    this.popup.mFunctionGridAdapter.setSelectedIndex(-1);
                    this.popup.msgBillQQGridAdapter.setSelectedIndex(2);
                    this.popup.pushView2Stack(this.popup.getQqGroupPageView());
            }
        }

    }
}
