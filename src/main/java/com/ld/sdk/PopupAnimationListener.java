/*
 * Animation callback for the user-center dialog layout. At the end it marks the popup's animation
 * finished, detaches the animation from the layout and runs the optional endListener.
 */
package com.ld.sdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PopupAnimationListener implements AnimationListener {
    final UserCenterPopupWindow popup;
    /**
     * True for the entry animation, false for the exit animation.
     */
    final boolean animateIn;
    final AnimationEndCallback endListener;

    PopupAnimationListener(UserCenterPopupWindow popup, boolean animateIn, AnimationEndCallback endListener) {
        this.popup = popup;
        this.animateIn = animateIn;
        this.endListener = endListener;
    }

    /**
     * Only the entry animation makes the layout visible. The exit animation leaves
     * visibility to endListener.
     */
    public void onAnimationStart(Animation animation) {
        if (this.animateIn) {
            this.popup.mUserCenterDialogLayout.setVisibility(View.VISIBLE);
        }

    }

    public void onAnimationEnd(Animation animation) {
        // isAnimationEnd is set before endListener runs, so code called from it sees the animation
        // as finished.
        this.popup.isAnimationEnd = true;
        this.popup.mUserCenterDialogLayout.clearAnimation();
        if (this.endListener != null) {
            this.endListener.onAnimationEnd();
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
