/*
 * Reacts to login progress and results for LoginPageView by switching its content, progress, hint
 * and cancel views and by scheduling retries through the page's handler. Code 2 skips the page
 * entirely and goes to AccountHelper's shared login callback. Every other code is applied to the
 * page only while it is active and its Activity is alive.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdToastUitl;

class LoginResultListener implements LoginListener {
    final LoginPageView loginPage;

    LoginResultListener(LoginPageView loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        if (code != 2) {
            // Callbacks that arrive after the page went inactive or the Activity started finishing
            // are dropped, so no view of a closing screen is touched.
            if (!loginPage.active || loginPage.activity == null || loginPage.activity.isFinishing()) {
                return;
            }
            switch (code) {
                case 20:
                    loginPage.contentView.setVisibility(View.VISIBLE);
                    loginPage.progressView.setVisibility(View.INVISIBLE);
                    loginPage.cancelView.setVisibility(View.VISIBLE);
                    break;

                case 22:
                case 1001:
                    // Codes 22 and 1001 re-run retryRunnable after 2 seconds and change no
                    // visibility; code 24 below also retries, but after 1.5 seconds and with the
                    // progress view shown.
                    loginPage.handler.postDelayed(loginPage.retryRunnable, 2000L);
                    break;

                case 23:
                    // A throwaway view tagged 11 is clicked so the outer clickListener treats it
                    // like a tapped control carrying tag 11; the toast follows that handling.
                    View v = new View(loginPage.activity);
                    v.setTag(11);
                    v.setOnClickListener(loginPage.clickListener);
                    v.performClick();
                    LdToastUitl.ToastMessage(loginPage.activity, "登录授权取消");
                    break;

                case 24:
                    loginPage.contentView.setVisibility(View.INVISIBLE);
                    loginPage.hintView.setVisibility(View.INVISIBLE);
                    loginPage.progressView.setVisibility(View.VISIBLE);
                    loginPage.cancelView.setVisibility(View.INVISIBLE);
                    loginPage.handler.postDelayed(loginPage.retryRunnable, 1500L);
                    break;

                case 1000:
                    // With a session, mode is 0 if it has a phone and 3 if not; a null session
                    // falls through to default and nothing happens.
                    if (session != null) {
                        int mode = session.hasPhone ? 0 : 3;
                        loginPage.handleSessionResult(loginPage.activity, mode, code, msg, session, loginPage.clickListener);
                        break;
                    }

                default:
                    break;
            }

            return;
        }

        // Code 2 arrives here whether or not the page is active.
        AccountHelper.getInstance().notifyLoginCallback(code, msg, session);
    }
}
