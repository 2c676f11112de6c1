/*
 * Single no-argument callback, run after the tip dialog has closed.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * Told after a tip dialog's action button has closed it.
 */
public interface ConfirmCallback {
    void onConfirm();
}
