/*
 * Stand-in for android-location-tracker (fr.quentinklein.slt, not served by Maven Central): which
 * platform location providers a LocationTracker listens to, and for how long.
 */
package fr.quentinklein.slt;

/**
 * Providers all start on, with a 60 s timeout and a 5 minute, 100 metre update gap; only the
 * providers have setters.
 */
public class TrackerSettings {
    private boolean useGPS = true, useNetwork = true, usePassive = true;
    private long timeout = 60 * 1000L;
    private long timeBetweenUpdates = 5 * 60 * 1000L;
    private float metersBetweenUpdates = 100f;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public boolean shouldUseGPS() {
        return useGPS;
    }

    public boolean shouldUseNetwork() {
        return useNetwork;
    }

    public boolean shouldUsePassive() {
        return usePassive;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getTimeBetweenUpdates() {
        return timeBetweenUpdates;
    }

    public float getMetersBetweenUpdates() {
        return metersBetweenUpdates;
    }
}
