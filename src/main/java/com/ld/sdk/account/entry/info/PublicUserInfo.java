/*
 * Holds just the name and token copied from a saved Session.
 */
package com.ld.sdk.account.entry.info;

/**
 * An account saved on the device, as the account list shows it.
 */
public class PublicUserInfo {
    public String username;
    public String login_info;//auto-login token
}
