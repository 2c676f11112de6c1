/*
 * Calls PhoneLoginView.moveCursorToEnd whenever the watched field gains focus; losing focus does
 * nothing.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class OnFocusGainedListener implements View.OnFocusChangeListener {
    final PhoneLoginView loginView;

    OnFocusGainedListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            loginView.moveCursorToEnd();
        }
    }
}
