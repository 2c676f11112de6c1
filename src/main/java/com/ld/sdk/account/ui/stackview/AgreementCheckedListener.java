/*
 * Mirrors the registration agreement box into AccountHelper's session-active flag on every change,
 * and on checking moves focus to the confirm-password field when none of the three text fields has
 * it.
 */
package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.ld.sdk.AccountHelper;

class AgreementCheckedListener implements OnCheckedChangeListener {
    final RegisterAccountView owner;

    AgreementCheckedListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !owner.usernameField.isFocused() && !owner.passwordField.isFocused() && !owner.confirmPasswordField.isFocused()) {
            owner.confirmPasswordField.setFocusable(true);
            owner.confirmPasswordField.setFocusableInTouchMode(true);
            owner.confirmPasswordField.requestFocus();
        }
        // Runs for both states, so unchecking clears the flag that refreshAgreementCheck reads.
        AccountHelper.getInstance().setSessionActive(isChecked);
    }
}
