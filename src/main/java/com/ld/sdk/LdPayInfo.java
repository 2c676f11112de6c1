/*
 * Carries one purchase request for showChargeView, with a check on its required text fields.
 */
package com.ld.sdk;

import android.text.TextUtils;

import java.util.Map;

public class LdPayInfo {
    public Map<String, String> reserved;
    public String orderId;//订单号
    public String amount;//金额
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;

    /**
     * Returns true, meaning the request is unusable, if any of the eight checked strings is null
     * or empty; productId and reserved are not checked.
     */
    public boolean checkError() {
        return TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(amount) ||
                TextUtils.isEmpty(productDesc) ||
                TextUtils.isEmpty(productName) ||
                TextUtils.isEmpty(roleId) ||
                TextUtils.isEmpty(roleName) ||
                TextUtils.isEmpty(serverId) ||
                TextUtils.isEmpty(serverName);
    }

}
