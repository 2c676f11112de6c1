/*
 * Which fields count depends on loginmode: username and password, phone and SMS code, or a saved
 * uid and token.
 */
package com.ld.sdk.account.entry.info;

/**
 * Login request; loginmode is "username", "phone" or "auto".
 */
public class LoginInfo {
    public String loginmode;
    public String username;
    public String password;
    public String phone;
    public String uid;//session id of a saved account (auto)
    public String auth;//saved login token (auto) or SMS code (phone)
}
