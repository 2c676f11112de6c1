/*
 * Handles taps on the popup's function grid. It marks the tapped cell selected and clears the
 * message/bill grid's selection, so only one grid shows a choice, then pushes the page for that
 * position.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FunctionItemClickListener implements OnItemClickListener {
    final UserCenterPopupWindow popup;

    FunctionItemClickListener(UserCenterPopupWindow popup) {
        this.popup = popup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.mFunctionGridAdapter.setSelectedIndex(position);
        this.popup.msgBillQQGridAdapter.setSelectedIndex(-1);
        // Positions 0 to 4 open gift bags, coupons, coin top-up, VIP and account management; any
        // other position changes only the selection.
        switch (position) {
            case 0:
                this.popup.pushView2Stack(this.popup.getGiftBagAccountView());
                break;
            case 1:
                this.popup.pushView2Stack(this.popup.getCouponsAccountView());
                break;
            case 2:
                this.popup.pushView2Stack(this.popup.getLDBitCharge());
                break;
            case 3:
                this.popup.pushView2Stack(this.popup.getVipPage());
                break;
            case 4:
                this.popup.pushView2Stack(this.popup.getAccountManagerView());
        }

    }
}
