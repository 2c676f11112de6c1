/*
 * Starts a login when Enter goes down in a login field, provided the panel's activity is set and
 * not finishing.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginAccountView owner;

    LoginEnterKeyListener(LoginAccountView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                && owner.activity != null && !owner.activity.isFinishing()) {
            // Only ACTION_DOWN logs in, so the matching key-up does not start a second attempt.
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                owner.login(owner.activity);
            }
        }
        return false;
    }
}
