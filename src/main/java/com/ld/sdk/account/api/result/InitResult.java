/*
 * Holds the init settings as fields read from the server's answer. realAuth, verifyimgUrl and
 * isqrcode steer the login and real-name flow, as noted beside each of them.
 */
package com.ld.sdk.account.api.result;

/**
 * The server's answer to init: the game it knows by the app secret and its settings.
 */
public class InitResult {
    public String gameId;
    public String channelId;
    public String sunChannelId;
    public boolean isUpdate;
    public int updateVersionCode;
    public String updateDownloadUrl;
    public int realAuth;//0 = no real-name prompt, 2 = mandatory, other = closable
    public boolean isPayVerifyCard;
    public boolean isCloseBaidu;
    public String verifyimgUrl;//non-null: image captcha before non-auto logins
    public int ldstoregameid;
    public int isqrcode;//1 = offer scan login
    public String qq;
}
