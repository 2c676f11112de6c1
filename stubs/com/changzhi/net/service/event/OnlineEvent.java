// Stands in for the push client library's event of a push connection made or lost (only what the SDK calls).
package com.changzhi.net.service.event;

public class OnlineEvent {
}
