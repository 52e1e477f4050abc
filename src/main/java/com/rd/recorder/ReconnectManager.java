package com.rd.recorder;

/**
 * Counts reconnect attempts of a broken live push against a time limit.
 */
public class ReconnectManager {
    private static int timeout = 30 * 1000;
    private static long startTime = 0;

    /** 0 when a reconnect may start (the first starts the clock), -1 once the time is up */
    public static int start() {
        long now = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        return now - startTime > timeout ? -1 : 0;
    }

    public static void reset() {
        startTime = 0;
    }

    /** ms */
    public static int getTimeout() {
        return timeout;
    }

    /** ms */
    public static void setTimeout(int ms) {
        timeout = ms;
    }
}
