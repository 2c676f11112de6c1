package com.ld.sdk.account.ui.stackview;

import android.view.View;

class CheckboxToggleListener implements View.OnClickListener {
    final AccountCompleteView agreementView;

    CheckboxToggleListener(AccountCompleteView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    public void onClick(View v) {
        // Flips the checkbox from another view's click, so both toggle the same state.
        agreementView.noToastCheckBox.setChecked(!agreementView.noToastCheckBox.isChecked());
    }
}
