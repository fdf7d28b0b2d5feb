/*
 * Converts a GCJ-02 point to BD-09 by nudging its polar radius and angle, then adding fixed
 * latitude and longitude offsets.
 */
package com.lanbevan.common.utils;

import com.amap.api.maps.model.LatLng;

public class WindLocationUtils {

    /**
     * Scales each coordinate before sin and cos in the two nudge terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 (AMap, Tencent, Google in China) to BD-09 (Baidu).
     */
    public static LatLng GCJ02ToBD09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
