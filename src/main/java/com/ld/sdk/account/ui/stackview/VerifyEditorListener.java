/*
 * Lets the Enter key in the code input trigger PhoneVerifyView.submit. Editor actions delivered
 * without a KeyEvent are ignored, since the check needs a non-null event.
 */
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
        // One submit per Enter press; false keeps default editor handling.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                phoneView.submit();
            }
        }
        return false;
    }
}
