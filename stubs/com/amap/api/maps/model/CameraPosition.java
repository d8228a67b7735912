/* Stand-in for AMap's CameraPosition (AMap's maps draw with native code, not run here): the map's centre and zoom. */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
