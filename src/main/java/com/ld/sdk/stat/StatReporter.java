package com.ld.sdk.stat;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide collector that times requests and forwards results to the stats wrapper.
 */
public class StatReporter {
    private static StatReporter instance;

    public static synchronized StatReporter getInstance() {
        if (instance == null) {
            instance = new StatReporter();
        }
        return instance;
    }

    BaiduStatReflector statWrapper = new BaiduStatReflector();

    private boolean started;

    public void start(Context context, String defChannel, boolean debug) {
        // Initialises only once, and only in debug mode. Until then, endRequest only drops the
        // request and reportPage does nothing.
        if (debug && !started) {
            started = debug;
            statWrapper.init(context, defChannel);
            statWrapper.setChannel(context, defChannel);
        }
    }

    /**
     * Starts at -1 so the first number handed out is 0. The map and counter are unsynchronised, so
     * calls are expected from one thread.
     */
    private int requestCounter = -1;
    private Map<Integer, PendingRequest> pendingRequests = new HashMap<Integer, PendingRequest>();

    /**
     * 用于请求的开始和结束，以统计请求的耗时和错误信息
     * @param label 请求的描述
     * @param value 请求的简短描述，用于与百度统计
     * @return 请求订单号，也就是统计索引
     */
    public int beginRequest(String label, String value)
    {
        // Requests are recorded even before start has run.
        PendingRequest pr = new PendingRequest();
        pr.label = label;
        pr.value = value;
        pr.startTime = System.currentTimeMillis();
        requestCounter++;
        pendingRequests.put(requestCounter, pr);
        return requestCounter;
    }

    /**
     * 结束请求
     * @param context 上下文
     * @param requestNumber 请求的索引号
     * @param error 错误，如果为null则表示请求正常结束
     */
    public void endRequest(Context context, int requestNumber, String error)
    {
        if (!started) {
            pendingRequests.remove(requestNumber);
            return;
        }

        PendingRequest pr = pendingRequests.get(requestNumber);
        if (pr != null) {
            // Each number is reported at most once. A second endRequest with the same number finds
            // nothing.
            pendingRequests.remove(requestNumber);
            // For example, value "login" becomes "login成功" or "login失败".
            pr.value += error == null ? "成功" : "失败"; //请求值标记成功和失败

            String evLabel;

            statWrapper.onEvent(context, pr.label, pr.value); //记录成功或失败
            // Timing is measured here at end time, so it includes the whole request.
            evLabel = speedLevel(pr.startTime, pr.label);
            statWrapper.onEvent(context, "net_status", "网络" + evLabel); //记录网络情况
            if (error != null) { //遭遇错误，收集下错误相关的信息用于分析错误情况
                reportWithNetwork(context, pr.label, error);
            }
        }
    }

    /**
     * 设置网络情况，根据开始时间来计算网络速度以及网络质量
     * @param startTime 请求的开始时间戳
     * @param value 请求的简短描述值，如果是微信和QQ则网速固定为比较好
     * @return 网络质量评估值
     */
    private String speedLevel(long startTime, String value)
    {
        if (value.equals("qq_login") || value.equals("wechat_login")) { //微信或QQ则认为比较好
            return "较好";
        }

        String speedDesc;
        // Worked values: 2500 ms gives 较好, 4000 ms gives 一般, 7000 ms gives 较差, 12000 ms gives 很差.
        long delta = System.currentTimeMillis()-startTime;
        if (delta>=0 && delta<3000) {
            speedDesc = "较好";
        } else if(delta>=3000 && delta<6000) {
            speedDesc = "一般";
        } else if(delta>=6000 && delta<10000) {
            speedDesc = "较差";
        } else {
            speedDesc = "很差";
        }
        return speedDesc;
    }

    /**
     * 向服务器汇报网络情况
     * @param context 上下文
     * @param value 操作的描述值
     * @param error 请求的错误信息
     */
    private void reportWithNetwork(Context context, final String value, final String error)
    {
        // Runs on its own thread because the ping checks block for several seconds.
        new Thread(new ReportTask(this, context, value, error)).start();
    }

    /**
     * 向服务器汇报页面
     * @param context 上下文
     * @param value 页面的值
     */
    public void reportPage(Context context, String value)
    {
        if (!started) {
            return;
        }
        statWrapper.onEvent(context, "report_page", value);
    }

    /**
     * 判断主机是否可达，通过发Ping包的回应进行测试
     * @param host 主机地址，为空时使用默认地址
     * @return 如果可达则返回true
     */
    public static boolean isHostReachable(String host) {
        // A null or empty host falls back to a fixed default address.
        if (host == null || host.length() <= 0) {
            host = "223.5.5.5";
        }
        //以参数数组执行，避免主机地址被拆分成额外参数
        String[] command = {"ping", "-c", "3", "-w", "3", host};
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec(command);
            int res = process.waitFor();
            // Only a ping exit status of 0 counts as reachable. Any exception also returns false.
            return res == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
        return false;
    }
}
