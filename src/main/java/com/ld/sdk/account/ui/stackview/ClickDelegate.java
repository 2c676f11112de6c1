/*
 * Routes every click on the view it is attached to into LoginPageView.requestQrCode.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
    final LoginPageView loginPage;

    ClickDelegate(LoginPageView loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View v) {
        loginPage.requestQrCode();
    }
}
