/*
 * Not an AMap class: the stand-in device's position for the AMap stand-ins (location, search), from the settings
 * skb.lat, skb.lng, skb.province, skb.city, skb.district, skb.address; default Shenzhen Nanshan.
 */
package com.amap.api.location;

public final class DevicePosition {
    private DevicePosition() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("skb.lat", "22.5333"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("skb.lng", "113.9304"));
    }

    public static String province() {
        return System.getProperty("skb.province", "广东省");
    }

    public static String city() {
        return System.getProperty("skb.city", "深圳市");
    }

    public static String district() {
        return System.getProperty("skb.district", "南山区");
    }

    public static String address() {
        return System.getProperty("skb.address", "广东省深圳市南山区深南大道");
    }
}
