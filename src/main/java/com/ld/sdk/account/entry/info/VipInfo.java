/*
 * List of VIP upgrades, each with a title, an image link and the new level.
 */
package com.ld.sdk.account.entry.info;

import java.util.List;

/**
 * VIP upgrade notice.
 */
public class VipInfo {
    public List<VipupBean> vipup;

    public static class VipupBean {
        public String vipTitle;
        public String vipImgUrl;
        public int vipLevel;
    }
}
