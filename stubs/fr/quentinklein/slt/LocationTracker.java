/*
 * Stand-in for android-location-tracker (fr.quentinklein.slt, not served by Maven Central): listens to
 * the platform LocationManager's providers chosen in the settings and reports each location found, or a
 * timeout when none came in time.
 */
package fr.quentinklein.slt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens, on the main looper, to each provider the settings turn on and the device has enabled; a
 * timeout posted at start calls onTimeout only if still listening and no location has arrived. A
 * repeated start is ignored, and stopListening drops both the timeout and the updates.
 */
public abstract class LocationTracker implements LocationListener {

    private final LocationManager mLocationManager;
    private final TrackerSettings mSettings;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mListening;
    private boolean mFound;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mListening && !mFound) onTimeout();
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSettings = settings;
    }

    /** Starts listening (the caller holds a location permission). */
    @SuppressLint("MissingPermission")
    public final void startListening() {
        if (mListening || mLocationManager == null) return;
        mListening = true;
        mFound = false;
        long minTime = mSettings.getTimeBetweenUpdates();
        float minDistance = mSettings.getMetersBetweenUpdates();
        if (mSettings.shouldUseGPS() && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this, Looper.getMainLooper());
        }
        if (mSettings.shouldUseNetwork() && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this, Looper.getMainLooper());
        }
        if (mSettings.shouldUsePassive() && mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, this, Looper.getMainLooper());
        }
        if (mSettings.getTimeout() > 0) mHandler.postDelayed(mTimeout, mSettings.getTimeout());
    }

    public final void stopListening() {
        if (!mListening) return;
        mListening = false;
        mHandler.removeCallbacks(mTimeout);
        if (mLocationManager != null) mLocationManager.removeUpdates(this);
    }

    public boolean isListening() {
        return mListening;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    @Override
    public void onLocationChanged(Location location) {
        mFound = true;
        onLocationFound(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
