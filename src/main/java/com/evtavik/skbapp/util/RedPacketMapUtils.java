/*
 * Picks a random point inside a latitude/longitude box around a centre. Each half-width spans 2r/3
 * kilometres on a sphere of radius 6378.137 km.
 */
package com.evtavik.skbapp.util;

import com.amap.api.maps.model.LatLng;

import java.util.Random;

public class RedPacketMapUtils {
    /**
     * 在某点附近的范围内随机取一个地点的经纬度
     * @param lng 经度
     * @param lat 纬度
     * @param r 距离（公里）
     * @return 随机地点
     */
    public static LatLng findNeighPosition(double lng, double lat, double r) {
        double maxLat, minLat, maxLng, minLng;
        double earthR = 6378.137; // 地球半径
        // Example: r = 3 gives rr = 2, so dLatitude ≈ 0.01797°. The box corners lie rr·√2 ≈ 0.94·r
        // from the centre, which keeps them within r.
        double rr = (2 * r) / 3.0;
        double dLongitude = 2 * Math.asin(Math.sin(rr / (2 * earthR))
                / Math.cos(Math.PI * lat / 180));
        dLongitude = 180 * dLongitude / Math.PI;
        double dLatitude = 0;
        dLatitude = rr / earthR;
        dLatitude = 180 * dLatitude / Math.PI;
        maxLat = lat + dLatitude;
        minLat = lat - dLatitude;
        maxLng = lng + dLongitude;
        minLng = lng - dLongitude;

        double lngReturn = minLng + new Random().nextDouble() * (maxLng - minLng);
        double latReturn = minLat + new Random().nextDouble() * (maxLat - minLat);
        return new LatLng(latReturn, lngReturn);
    }
}
