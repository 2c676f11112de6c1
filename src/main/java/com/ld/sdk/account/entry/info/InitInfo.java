/*
 * Init request holding only the app secret that the server matches to a game.
 */
package com.ld.sdk.account.entry.info;

public class InitInfo {
    public String appSecret;
}
