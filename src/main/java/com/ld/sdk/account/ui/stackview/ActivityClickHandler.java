package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

class ActivityClickHandler implements View.OnClickListener {
    final AccountCompleteView agreementView;
    final Activity activity;

    ActivityClickHandler(AccountCompleteView agreementView, Activity activity) {
        this.agreementView = agreementView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view along with the activity captured at construction.
        agreementView.onStartGameClick(activity, v);
    }
}
