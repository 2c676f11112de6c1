/*
 * Handles taps on the message, bill and QQ-group grid. It clears the function grid's selection,
 * selects the tapped cell and pushes the messages, orders or QQ group page for positions 0 to 2;
 * other positions only change selection.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MsgBillItemClickListener implements OnItemClickListener {
    final UserCenterPopupWindow popup;

    MsgBillItemClickListener(UserCenterPopupWindow popup) {
        this.popup = popup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.mFunctionGridAdapter.setSelectedIndex(-1);
        this.popup.msgBillQQGridAdapter.setSelectedIndex(position);
        switch (position) {
            case 0:
                this.popup.pushView2Stack(this.popup.getMsgView());
                break;
            case 1:
                this.popup.pushView2Stack(this.popup.getOrdersAccountView());
                break;
            case 2:
                this.popup.pushView2Stack(this.popup.getQqGroupPageView());
        }

    }
}
