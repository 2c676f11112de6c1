/*
 * Fields mirror the login response. UserDataBase stores only the user name, session id, password,
 * token, autoLogin and loginWay; the other fields are not stored there.
 */
package com.ld.sdk.account.entry.info;

/**
 * The logged-in account as the server answers it.
 */
public class Session {
    public String sessionId;//uid
    public String userName;
    public String password;
    public String loginInfo;//auto-login token
    public int autoLogin;//1 = may log in again silently
    public int loginWay;//3 = qq
    public String timestamp;
    public String sign;
    public String mobile;
    public boolean hasPhone;
    public boolean isVerifyPhone;
    public int hideBindPhone;
    public String realName;
    public String cardId;//empty = not verified
    public boolean isAdult;
    public String avatarUrl;
    public String vipLevel;//"0" = none
    public boolean firstlogin;
}
