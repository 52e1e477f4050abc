/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven Central):
 * locations come from the platform's LocationManager.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();
}
