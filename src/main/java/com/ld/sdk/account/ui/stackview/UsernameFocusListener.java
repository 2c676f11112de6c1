/*
 * Moves the username cursor to the end whenever the field gains focus; losing focus does nothing.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class UsernameFocusListener implements OnFocusChangeListener {
    final LoginAccountView owner;

    UsernameFocusListener(LoginAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.moveCursorToEnd();
        }
    }
}
