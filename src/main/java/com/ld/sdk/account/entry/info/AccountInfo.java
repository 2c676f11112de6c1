/*
 * Request fields shared by the account calls; each call fills only the fields it sends.
 */
package com.ld.sdk.account.entry.info;

/**
 * Request data of the account calls (register, bind, find password, real name).
 */
public class AccountInfo {
    public String userName;
    public String password;
    public String confirmNewPwd;
    public String phone;
    public String newPhone;
    public String verifyCode;
    public String realName;
    public String card;//身份证号
}
