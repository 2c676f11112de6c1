/*
 * Editor listener that starts a phone login from a hardware Enter key. actionId is not read, so an
 * IME action sent with a null event does nothing here.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class PhoneLoginEnterKeyListener implements TextView.OnEditorActionListener {
    /**
     * The page whose activity and login method are used when Enter is pressed.
     */
    final PhoneLoginView loginView;

    PhoneLoginEnterKeyListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Login fires once per Enter press and never on release.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Reads loginView.activity at key time and skips login if it is null or finishing.
            if (loginView.activity != null && !loginView.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                loginView.login(loginView.activity);
            }
        }
        // Returning false leaves the event unconsumed, so default editor handling still runs.
        return false;
    }
}
