/*
 * Setup data for a report SDK; carries only the channel name.
 */
package com.ld.sdk.account.report;

public class InitInfo {
    public String channel;
}
