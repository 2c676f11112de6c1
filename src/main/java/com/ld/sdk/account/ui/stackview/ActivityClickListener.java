/*
 * Click listener that ignores which view was clicked and calls PhoneLoginView.login with the
 * Activity supplied when the listener was built.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final PhoneLoginView loginView;
    final Activity activity;

    ActivityClickListener(PhoneLoginView loginView, Activity activity) {
        this.loginView = loginView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        loginView.login(activity);
    }
}
