/*
 * Passes a request result's code and message unchanged to LoginPageView.handleRequestResult, so
 * the page keeps that handling in one method.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.RequestListener;

class RequestCallbackListener implements RequestListener {
    final LoginPageView loginPage;

    RequestCallbackListener(LoginPageView loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void callback(int code, String msg) {
        loginPage.handleRequestResult(code, msg);
    }
}
