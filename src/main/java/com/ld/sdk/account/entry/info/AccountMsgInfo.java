/*
 * One message of the account's inbox, with an optional image and link.
 */
package com.ld.sdk.account.entry.info;

public class AccountMsgInfo {
    public String id;
    public String msgType;//1 系统, 2 活动, 3 我的
    public String msgContent;
    public String msgImgUrl;
    public String linkType;
    public String msgLink;
    public long createTime;//ms
}
