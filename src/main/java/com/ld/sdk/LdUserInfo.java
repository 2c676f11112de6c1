/*
 * Plain public-field holder for the account profile that getUserInfo returns; the manager returns
 * null instead before init.
 */
package com.ld.sdk;

public class LdUserInfo {
    public String uid;//用户id
    public String username;
    public String password;
    public String phoneNumber;
    public String email;
    public String nickName;//昵称
    public String realName;//真实姓名(实名信息)
    public String avatar;
    public String birthday;
    public boolean isAuthenticated;//是否已经验证
    public boolean isAdult;//是否成年
}
