// Stand-in for the AMap location result: a platform Location plus error code and city name.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String city;

    AMapLocation(Location location, int errorCode, String city) {
        super(location);
        this.errorCode = errorCode;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}
