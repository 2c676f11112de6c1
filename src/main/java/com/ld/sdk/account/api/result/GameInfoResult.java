/*
 * Data holder: the game's store id and the link to download it.
 */
package com.ld.sdk.account.api.result;

/**
 * The store game shown in the exit dialog.
 */
public class GameInfoResult {
    public String gameId;
    public String downloadUrl;
}
