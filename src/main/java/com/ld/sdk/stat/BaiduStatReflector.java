/*
 * Sends analytics events through the Baidu Mobile Stat StatService class, which is found by
 * reflection so the code runs without that library present. Each method is resolved once per
 * instance into a field. A failed lookup leaves null, and every call then skips that method. init
 * sets the key, options, channel and version name. setChannel fills the shared extras map. onEvent
 * sends with those extras, while onEventWithParams sends with the caller's map.
 */
package com.ld.sdk.stat;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 百度统计组件，并不直接连接Jar包类，而是通过反射实现
 */
public class BaiduStatReflector {
    /**
     * Returns null when the class or method is absent. getDeclaredMethod needs exact parameter
     * types, so primitive parameters use Integer.TYPE and Boolean.TYPE.
     */
    private static Method findMethod(String methodName, Class<?> []arguments) {
        try {
            Class<?> statServiceClass = Class.forName("com.baidu.mobstat.StatService");
            return statServiceClass.getDeclaredMethod(methodName, arguments);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Method setAppKeyMethod  = findMethod(
            "setAppKey", new Class<?>[] { String.class });

    private Method setOnMethod = findMethod(
            "setOn", new Class<?>[] { Context.class, Integer.TYPE });

    private Method enableDeviceMacMethod = findMethod(
            "enableDeviceMac", new Class<?>[] { Context.class, Boolean.TYPE });

    private Method setAppChannelMethod = findMethod(
            "setAppChannel", new Class<?>[] { Context.class, String.class, Boolean.TYPE });

    private Method setAppVersionNameMethod = findMethod(
            "setAppVersionName", new Class<?>[] { Context.class, String.class });

    private Method onEventMethod = findMethod(
            "onEvent", new Class<?>[] { Context.class, String.class, String.class, Integer.TYPE, Map.class });

    public void init(Context context, String channel) {
        try {
            if (setAppKeyMethod != null) {
                // Methods are invoked with a null receiver, which works for static methods only.
                setAppKeyMethod.invoke(null, "YOUR_BAIDU_STAT_APP_KEY");
            }
            if (setOnMethod != null) {
                setOnMethod.invoke(null, context, 16);
            }
            if (enableDeviceMacMethod != null) {
                enableDeviceMacMethod.invoke(null, context, true);
            }
            if (setAppChannelMethod != null) {
                setAppChannelMethod.invoke(null, context, channel, true);
            }
            if (setAppVersionNameMethod != null) {
                setAppVersionNameMethod.invoke(null, context, "2.4.1");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Extras attached by onEvent. setChannel fills this map, so events sent before it runs carry
     * an empty map.
     */
    private Map<String, String> extras = new HashMap<>();

    public void setChannel(Context context, String defChannel) {
        try {
            // The channel is the app's label resource, and an empty label falls back to
            // defChannel. A failed lookup throws, the exception is caught, and no channel entry is
            // added.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            String channel = context.getResources().getString(labelRes);
            if (channel!=null && !channel.equals("")) {
                extras.put("渠道", channel);
            } else {
                extras.put("渠道", defChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(Context context, String label, String value) {
        try {
            if (onEventMethod != null) {
                onEventMethod.invoke(null, context, label, value, 1, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's map is sent in place of the shared extras, so the channel entry is not added to
     * it.
     */
    public void onEventWithParams(Context context, String label, String value, Map extras) {
        try {
            if (onEventMethod != null) {
                onEventMethod.invoke(null, context, label, value, 1, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
