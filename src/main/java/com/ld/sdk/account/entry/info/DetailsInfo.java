/*
 * Amount and creation time arrive as text; chargetype is a numeric kind.
 */
package com.ld.sdk.account.entry.info;

/**
 * One bill row: a game order or an LD-bit change.
 */
public class DetailsInfo {
    public String desc;
    public String amount;
    public int chargetype;//1..6, see OrdersAccountView
    public String createtime;
}
