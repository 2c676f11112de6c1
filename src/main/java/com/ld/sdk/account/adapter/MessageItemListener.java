/*
 * Callback with no data, fired once a message row has opened its link.
 */
package com.ld.sdk.account.adapter;

/**
 * Told after a message row opened one of the callback link types.
 */
public interface MessageItemListener {
    void onLinkOpened();
}
