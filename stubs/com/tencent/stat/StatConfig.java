/*
 * Stand-in for Tencent MTA analytics (com.qq.mta:mta / com.tencent.mid, not served by Maven Central): analytics
 * are not sent anywhere, every call does nothing.
 */
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
