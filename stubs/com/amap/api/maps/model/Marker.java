/* Stand-in for AMap's Marker (AMap's maps draw with native code, not run here): keeps the position and icon it was given. */
package com.amap.api.maps.model;

public class Marker {
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        setMarkerOptions(options);
    }

    public String getId() {
        return id;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** The options are copied, as the map does: later changes to them don't move the marker. */
    public void setMarkerOptions(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
