/*
 * Single no-argument callback for the exit dialog's exit button.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * The exit dialog's exit button.
 */
public interface ExitListener {
    void onExit();
}
