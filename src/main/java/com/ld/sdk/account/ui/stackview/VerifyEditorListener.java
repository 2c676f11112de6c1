package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class VerifyEditorListener implements TextView.OnEditorActionListener {
    final PhoneVerifyView phoneView;

    VerifyEditorListener(PhoneVerifyView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN, so one submit per press; false keeps
        // default editor handling.
        if (event != null && event.getKeyCode() == 66) {
            if (event.getAction() == 0) {
                phoneView.submit();
            }
        }
        return false;
    }
}
