// Stand-in for the Bmob cloud SDK (not served): a longitude/latitude column value.
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobGeoPoint implements Serializable {
    private double longitude;
    private double latitude;

    public BmobGeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /** Great-circle (haversine) distance. */
    public double distanceInKilometersTo(BmobGeoPoint other) {
        double la1 = Math.toRadians(latitude), la2 = Math.toRadians(other.latitude);
        double dLat = la2 - la1, dLng = Math.toRadians(other.longitude - longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
