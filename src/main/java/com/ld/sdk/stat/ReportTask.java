/*
 * Runnable that gathers the network type and ping reachability of two hosts, then sends them as
 * extras with the event name and label through the reporter's stat wrapper. StatReporter starts it
 * on a new thread.
 */
package com.ld.sdk.stat;

import android.content.Context;

import com.ld.sdk.common.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

class ReportTask implements Runnable {

    final StatReporter reporter;
    final Context context;
    final String eventName;
    final String eventLabel;

    ReportTask(StatReporter reporter, Context context, String eventName, String eventLabel)
    {
        this.reporter = reporter;
        this.context = context;
        this.eventName = eventName;
        this.eventLabel = eventLabel;
    }

    @Override
    public void run() {
        String networkType = NetworkUtil.getNetworkType(context);
        Map extras = new HashMap();
        extras.put("网络类型", networkType);
        // Each reachability check waits on a ping process, so this run blocks for several seconds
        // and stays off the caller's thread.
        extras.put("网络可用_", String.valueOf(StatReporter.isHostReachable("www.baidu.com")));
        extras.put("服务可用_", String.valueOf(StatReporter.isHostReachable("sdkuser.service.example")));
        reporter.statWrapper.onEventWithParams(context, eventName, eventLabel, extras);
    }
}
