/*
 * Each post call builds a new event, fills only the fields for that choice and publishes it on the
 * default EventBus.
 */
package com.evtavik.skbapp.redpacket.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The chosen range: type "1" nationwide, "2" the city, "3" a custom place with its point and address.
 */
public class SelectRangeTypeEvent {
    private String type;
    private double latitude;
    private double longitude;
    private String address;

    public String getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Only the type is set: latitude and longitude stay 0.0 and address stays null, so readers
     * should use them only for type "3".
     */
    public static void post(String type) {
        SelectRangeTypeEvent event = new SelectRangeTypeEvent();
        event.type = type;
        EventBus.getDefault().post(event);
    }

    public static void post(double latitude, double longitude, String address) {
        SelectRangeTypeEvent event = new SelectRangeTypeEvent();
        // The point form always carries type "3".
        event.type = "3";
        event.latitude = latitude;
        event.longitude = longitude;
        event.address = address;
        EventBus.getDefault().post(event);
    }
}
