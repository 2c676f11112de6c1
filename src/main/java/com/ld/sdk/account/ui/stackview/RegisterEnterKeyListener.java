/*
 * Starts registration when Enter goes down in a registration field, provided the panel's activity
 * is set and not finishing.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEnterKeyListener implements TextView.OnEditorActionListener {
    final RegisterAccountView owner;

    RegisterEnterKeyListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                && owner.activity != null && !owner.activity.isFinishing()) {
            // Only ACTION_DOWN registers, so the key-up of the same press does not trigger a
            // second call.
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                owner.register(owner.activity);
            }
        }
        return false;
    }
}
