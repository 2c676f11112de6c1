/*
 * Click listener that steps the user-center popup back one page by popping the top view off its
 * stack.
 */
package com.ld.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final UserCenterPopupWindow popup;

    BackClickListener(UserCenterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.popViewFromStack();
    }
}
