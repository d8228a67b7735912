/*
 * Stand-in for AMap's map (AMap's maps draw with native code, not run here): keeps the markers, circles and camera
 * the code gives it and hands marker taps and camera moves to the code's listeners. tapMarker, dragCamera and
 * getCircles are stand-in hooks for tests (the user's touch, and what the map would draw).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    // AMap opens on Beijing until the code moves the camera.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;
    private int markerCount;

    AMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++markerCount), options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Every camera change, the code's own too, reaches the camera listener. */
    public void moveCamera(CameraUpdate update) {
        changeCamera(update.position);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in hook: the circles on the map. */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Stand-in hook: the user taps a marker on the map; false when it isn't on the map or nobody took the tap. */
    public boolean tapMarker(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Stand-in hook: the user drags the map until it centres on target. */
    public void dragCamera(LatLng target) {
        changeCamera(new CameraPosition(target, cameraPosition.zoom));
    }

    private void changeCamera(CameraPosition position) {
        cameraPosition = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }
}
