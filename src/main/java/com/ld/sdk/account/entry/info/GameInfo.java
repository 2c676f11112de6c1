/*
 * All role fields are text, including level and money, so numbers are passed through as strings.
 */
package com.ld.sdk.account.entry.info;

/**
 * The role entering the game, sent by entry_game.
 */
public class GameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
}
