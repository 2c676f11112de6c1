/*
 * Forwards login button clicks to LoginAccountView.login with the activity captured at
 * construction; repeat clicks during a login are dropped by its loggingIn guard.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class LoginButtonClickListener implements OnClickListener {
    final LoginAccountView owner;
    final Activity activity;

    LoginButtonClickListener(LoginAccountView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.login(activity);
    }
}
