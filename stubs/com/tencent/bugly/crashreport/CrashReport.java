/*
 * Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport): its reports go to a service that
 * can't be had here, so nothing is collected or sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
