/*
 * Single callback for the exit dialog's close icon, taking no arguments.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * The exit dialog's close icon: the player stays in the game.
 */
public interface CloseListener {
    void onClose();
}
