/*
 * Flips the checked state of the owning AccountCompleteView's noToastCheckBox on each click, so
 * any view carrying this listener toggles that box.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class CheckboxToggleListener implements View.OnClickListener {
    final AccountCompleteView completeView;

    CheckboxToggleListener(AccountCompleteView completeView) {
        this.completeView = completeView;
    }

    @Override
    public void onClick(View v) {
        completeView.noToastCheckBox.setChecked(!completeView.noToastCheckBox.isChecked());
    }
}
