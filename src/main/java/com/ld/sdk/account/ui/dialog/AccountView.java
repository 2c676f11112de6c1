/*
 * Two callbacks for the post-login dialog chain: one reports whether the chain continues, the
 * other whether the user center is showing.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * Told when a post-login dialog closes: true continues the chain, false means the user went on
 * into the user center. Also told when the user center closes.
 */
public interface AccountView {
    void onDialogDismissed(boolean continueChain);

    void setUserCenterShown(boolean shown);
}
