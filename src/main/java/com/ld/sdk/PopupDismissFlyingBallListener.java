/*
 * On dismissal of the popup's dialog, restores the full flying ball, but only when
 * isShowFlyingBall is set and the popup's activity exists and is not finishing.
 */
package com.ld.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class PopupDismissFlyingBallListener implements OnDismissListener {
    final UserCenterPopupWindow popup;

    PopupDismissFlyingBallListener(UserCenterPopupWindow popup) {
        this.popup = popup;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.popup.mActivity != null && !this.popup.mActivity.isFinishing() && this.popup.isShowFlyingBall) {
            FlyingBall.getInstance().displayFull(this.popup.mActivity);
        }

    }
}
