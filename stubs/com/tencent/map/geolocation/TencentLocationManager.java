/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven Central):
 * locations come from the platform's LocationManager (network, else passive provider).
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private LocationListener platformListener;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context);
        return instance;
    }

    /**
     * Requests periodic locations; 0 when started, 1 when the location permission is missing, 2 when
     * no provider can be used.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        if (locationManager == null) return 2;
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) provider = LocationManager.NETWORK_PROVIDER;
        else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) provider = LocationManager.GPS_PROVIDER;
        else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) provider = LocationManager.PASSIVE_PROVIDER;
        if (provider == null) return 2;
        removeUpdates(null);
        platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return location.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return location.getLongitude();
                    }
                }, 0, "OK");
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusUpdate(p, status, "");
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            // Only the interval is passed on and the request level is dropped, so no address or
            // other server-added details ever come back, unlike the Tencent SDK, where the level
            // adds them.
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, platformListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            return 1;
        }
        return 0;
    }

    /**
     * The listener argument is ignored: whichever platform listener is registered is removed,
     * whereas the Tencent SDK removes only the listener it is given.
     */
    public void removeUpdates(TencentLocationListener listener) {
        if (platformListener != null && locationManager != null) {
            locationManager.removeUpdates(platformListener);
            platformListener = null;
        }
    }
}
