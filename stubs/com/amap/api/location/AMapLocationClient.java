// Stand-in for the AMap location client (remote service not reachable): reports the platform's last known location and its city (Geocoder), or an error code.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** 无定位权限 */
    static final int ERROR_NO_PERMISSION = 12;
    /** 没有可用的位置 */
    static final int ERROR_NO_LOCATION = 13;
    /** 位置有了，但找不到所在城市 */
    static final int ERROR_NO_CITY = 4;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    // 只取一次最后已知位置，结果投递到主线程
    public void startLocation() {
        // The AMap client keeps locating until it is stopped unless it is set to locate once. This
        // stub reports a single time, and it never reads the option given to setLocationOption.
        started = true;
        // The lookup, including the Geocoder call, runs on the calling thread before anything is
        // posted. Only the listener call moves to the main thread.
        final AMapLocation result = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        Location empty = new Location("lbs");
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(empty, ERROR_NO_PERMISSION, null);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                } catch (RuntimeException ignored) {
                    // 该 provider 不可用
                }
            }
        }
        if (last == null) return new AMapLocation(empty, ERROR_NO_LOCATION, null);
        String city = null;
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                // 直辖市的 locality 可能为空，退回省级名称
                city = !TextUtils.isEmpty(a.getLocality()) ? a.getLocality() : a.getAdminArea();
            }
        } catch (Exception ignored) {
            // 无法解析城市
        }
        return new AMapLocation(last, TextUtils.isEmpty(city) ? ERROR_NO_CITY : 0, city);
    }
}
