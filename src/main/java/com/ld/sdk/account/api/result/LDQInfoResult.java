/*
 * Store-app info; version_code only matters when isUpdate is 1, as noted on that field.
 */
package com.ld.sdk.account.api.result;

/**
 * The store app used for WeChat / QQ login; code 1 means valid.
 */
public class LDQInfoResult {
    public int code;
    public String download_url;
    public int isUpdate;//1 = compare version_code with the installed app
    public int version_code;
}
