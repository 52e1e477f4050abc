/*
 * Stand-in for Tencent MTA analytics (com.qq.mta:mta / com.tencent.mid, not served by Maven Central): analytics
 * are not sent anywhere, every call does nothing.
 */
package com.tencent.stat.lbs;

public class StatGpsMonitor {
    private static final StatGpsMonitor instance = new StatGpsMonitor();

    public static StatGpsMonitor getInstance() {
        return instance;
    }

    public void init(StatGpsOption option) {
    }

    public void startMonitor() {
    }

    public void stopMonitor() {
    }
}
