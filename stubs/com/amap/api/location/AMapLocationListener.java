/* Stand-in for AMap's location listener (AMap's location reads a device's position, not here). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
