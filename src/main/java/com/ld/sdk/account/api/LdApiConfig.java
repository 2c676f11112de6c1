package com.ld.sdk.account.api;

public class LdApiConfig {
    /**
     * Both version constants carry the same number, the first with a display label, so change them
     * together.
     */
    public static final String VERSION_NAME = "当前版本: V2.4.1";
    public static final String VERSION_NAME_1 = "2.4.1";
    public static final String QQ = "123456789";
    /** Address of the account server; a setting, so a run can point it at another host. */
    public static String BASE_URL = "https://sdkuser.service.example";
}
