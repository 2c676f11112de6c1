/*
 * Registration outcome passed to the report SDK through setRegister.
 */
package com.ld.sdk.account.report;

public class RegInfo {
    public String account;
    public String password;
    public boolean isSuccess;
    public String method;//手机注册 / 账号注册
}
