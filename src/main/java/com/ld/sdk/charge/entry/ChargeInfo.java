/*
 * Carries one payment's details from the game to billing as a plain holder with public fields and
 * no logic; every value, the amount included, is a string, and only chargeList is a list.
 */
package com.ld.sdk.charge.entry;

import java.util.List;

/**
 * One payment as the SDK hands it to the billing service.
 */
public class ChargeInfo {
    public String username;
    public String uid;
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    /** Charge types offered, in order (codes as in OrdersAccountView; 5 = LD coin). */
    public List<Integer> chargeList;
    public String isLdCoinRecharge;
}
