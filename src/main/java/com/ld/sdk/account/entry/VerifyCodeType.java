/*
 * Purposes an SMS code can be requested for, from phone login to claiming a package.
 */
package com.ld.sdk.account.entry;

/**
 * What an SMS code is asked for.
 */
public enum VerifyCodeType {
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS,
    TYPE_USER_GET_VERIFY_SMS_PHONE,
    TYPE_BANG_PHONE_CODE,
    TYPE_UNBIND_PHONE_CODE,
    TYPE_FIND_PASSWORD_CODE,
    TYPE_RECEIVE_PACKAGE
}
