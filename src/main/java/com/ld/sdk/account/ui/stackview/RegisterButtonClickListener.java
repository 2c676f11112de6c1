/*
 * Sends register button clicks to RegisterAccountView.register, reading owner.activity at click
 * time.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.view.View.OnClickListener;

class RegisterButtonClickListener implements OnClickListener {
    final RegisterAccountView owner;

    RegisterButtonClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.register(owner.activity);
    }
}
