package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener2 implements TextView.OnEditorActionListener {
    final PhoneLoginView loginView;

    EnterKeyListener2(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN, so login fires once per Enter press and
        // never on release.
        if (event != null && event.getKeyCode() == 66) {
            // Reads loginView.activity at key time and skips login if it is null or finishing.
            if (loginView.activity != null && !loginView.activity.isFinishing() && event.getAction() == 0) {
                loginView.login(loginView.activity);
            }
        }
        // Returning false leaves the event unconsumed, so default editor handling still runs.
        return false;
    }
}
