/*
 * Lets a tap on the agreement text toggle the checkbox; setChecked then fires
 * AgreementCheckedListener, which updates AccountHelper.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.view.View.OnClickListener;

class AgreementTextClickListener implements OnClickListener {
    final RegisterAccountView owner;

    AgreementTextClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.agreementCheckBox.setChecked(!owner.agreementCheckBox.isChecked());
    }
}
