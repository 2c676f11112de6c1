/*
 * Clears the secret field whenever the name field changes. Exactly one owner is set, chosen by the
 * constructor used. afterTextChanged clears that owner's field on every change, whether a typed or
 * deleted character or text set by code.
 */
package com.ld.sdk.account.ui.stackview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the password (or SMS code) once the user name (or phone number) changes: what was typed
 * belongs to the old name. The owner's field is read when the text changes, because the watcher is
 * built before the page binds its views.
 */
class UsernameTextWatcher implements TextWatcher {
    /**
     * Set only by the first constructor; null when the watcher serves the phone page.
     */
    final LoginAccountView accountView;
    final PhoneLoginView phoneView;

    UsernameTextWatcher(LoginAccountView accountView) {
        this.accountView = accountView;
        this.phoneView = null;
    }

    UsernameTextWatcher(PhoneLoginView phoneView) {
        this.accountView = null;
        this.phoneView = phoneView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The phone page's field is cleared whenever accountView is null.
        if (accountView != null) {
            accountView.passwordField.setText("");
        } else {
            phoneView.passwordInput.setText("");
        }
    }
}
