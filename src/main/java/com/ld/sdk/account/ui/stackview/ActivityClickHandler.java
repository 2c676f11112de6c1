/*
 * Adapts a view click into AccountCompleteView.onStartGameClick, passing on the Activity captured
 * at construction together with the view that was clicked.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

class ActivityClickHandler implements View.OnClickListener {
    final AccountCompleteView completeView;
    final Activity activity;

    ActivityClickHandler(AccountCompleteView completeView, Activity activity) {
        this.completeView = completeView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        completeView.onStartGameClick(activity, v);
    }
}
