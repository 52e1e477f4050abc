/*
 * Stand-in for Tencent MTA analytics (com.qq.mta:mta / com.tencent.mid, not served by Maven Central): analytics
 * are not sent anywhere, every call does nothing.
 */
package com.tencent.stat.lbs;

public class StatGpsOption {
    public StatGpsOption setMinTime(long minTime) {
        return this;
    }

    public StatGpsOption setMinDistance(int minDistance) {
        return this;
    }
}
