/*
 * Stand-in for Tencent MTA analytics (com.qq.mta:mta / com.tencent.mid, not served by Maven Central): analytics
 * are not sent anywhere, every call does nothing.
 */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

public class StatService {
    public static void setContext(Application application) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
    }
}
