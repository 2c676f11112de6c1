package com.ld.sdk;

/**
 * Role and server snapshot passed to enterGame and exitGame. Level and money are strings, while
 * vipLevel and powerNum are ints.
 */
public class LdGameInfo {
    public String uid;
    public String roleId;//角色ID
    public String roleName;//角色名称
    public String roleType;//角色类型
    public String serverId;//区服id
    public String serverName;//区服名称
    public String partyName;//工会名称
    public String level;//角色等级
    public String money;//角色金额
    public int vipLevel;//VIP
    public int powerNum;//战力
}
