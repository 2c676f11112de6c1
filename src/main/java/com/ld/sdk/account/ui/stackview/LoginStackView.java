/*
 * Page that waits for a login started elsewhere. It holds the activity, stat request id and click
 * listener that LoginStackResultListener reads when the result comes back. After an unhandled
 * result, refresh re-enables it.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

/**
 * A page that waits for a login started elsewhere; LoginStackResultListener reports the result
 * into it and requestId is the stat request of that login. The page is disabled while the login
 * runs.
 */
public class LoginStackView extends StackViewBase {
    Activity activity;
    /**
     * Set by the code that starts the login; the result listener passes it to
     * StatReporter.endRequest.
     */
    int requestId;
    View.OnClickListener clickListener;

    public LoginStackView(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * After a login that did not finish, the page takes input again.
     */
    void refresh() {
        // refresh does nothing beyond re-enabling the page.
        setEnabled(true);
    }

    void setEnabled(boolean enabled) {
        // View.setEnabled changes only the root view's own flag; its children keep theirs.
        view.setEnabled(enabled);
    }
}
