// Stands in for the push client library's listener of pushed messages (only what the SDK calls).
package com.changzhi.net.service.event;

public interface PushMsgEventListener {
    void pushmsgEvent(PushMsgEvent event);
}
