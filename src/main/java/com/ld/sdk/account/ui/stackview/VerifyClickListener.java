/*
 * Click listener for the verify button that calls PhoneVerifyView.submit, which itself ignores
 * taps while a login is pending.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {
    final PhoneVerifyView phoneView;

    VerifyClickListener(PhoneVerifyView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View v) {
        phoneView.submit();
    }
}
