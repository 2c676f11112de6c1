package com.ld.sdk;

/**
 * Startup settings passed unchanged to the implementation's init through LdSdkManger.init.
 */
public class LdInfo {
    public String gameId;//游戏标识
    public String channel;//渠道号(不区分子渠道标识)
    public String sunChannel;//子渠道标识(如果没有子渠道,可省略)
    public String appSecret;//游戏密钥
}
