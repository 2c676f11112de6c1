/*
 * One-shot layout callback that sizes the user-center content to the screen and starts the entry
 * animation. It then removes itself, so later layouts keep the size.
 */
package com.ld.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class PopupLayoutListener implements OnGlobalLayoutListener {
    final UserCenterPopupWindow popup;
    final View contentView;
    final Activity activity;

    PopupLayoutListener(UserCenterPopupWindow popup, View contentView, Activity activity) {
        this.popup = popup;
        this.contentView = contentView;
        this.activity = activity;
    }

    @TargetApi(17)
    public void onGlobalLayout() {
        LayoutParams layoutParams = this.contentView.getLayoutParams();
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        // Landscape uses the width divided by 1.777, so 1920 px gives 1080; portrait uses 80% of
        // the width, so 1080 px gives 864.
        if (widthPixels > metrics.heightPixels) {
            this.popup.mPopupWindowWidth = (int) (widthPixels / 1.777);
        } else {
            this.popup.mPopupWindowWidth = widthPixels * 8 / 10;
        }

        // Height fills the parent; only the width is computed.
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = this.popup.mPopupWindowWidth;
        this.contentView.setLayoutParams(layoutParams);
        this.popup.startPopWindowAnimation(true, null);
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
