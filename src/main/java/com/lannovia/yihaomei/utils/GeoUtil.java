/*
 * Computes the great-circle distance between two points given in degrees, using the haversine
 * formula on a sphere of radius 6378.137 km. The result is returned in metres.
 */
package com.lannovia.yihaomei.utils;

public class GeoUtil {
    private static double earthRadiusKm = 6378.137D;

    private static double toRadians(double d) {
        return d * Math.PI / 180.0D;
    }

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);

        double s = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0D), 2.0D)));
        s = s * earthRadiusKm;
        // Rounds to four decimals in km (0.1 m) before scaling, e.g. 1.23456789 km becomes 1.2346
        // km and is returned as about 1234.6.
        s = Math.round(s * 10000.0D) / 10000.0D;
        return s * 1000.0D;
    }
}
