// Stands in for the push client library's listener of the push connection (only what the SDK calls).
package com.changzhi.net.service.event;

public interface OnlineEventListener {
    void onlineEvent(OnlineEvent event);

    void outlineEvent(OnlineEvent event);
}
