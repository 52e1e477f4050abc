/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven Central):
 * locations come from the platform's LocationManager.
 */
package com.tencent.map.geolocation;

/** How often locations are wanted (ms) and how detailed (the level only changes what Tencent's server adds). */
public class TencentLocationRequest {
    private long interval = 10000L;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
