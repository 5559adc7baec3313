// Stand-in for the AMap location SDK (a device): reports the position a setting gives.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The position comes from the system properties amap.location.lat, amap.location.lng and
 * amap.location.province, .city, .district, .address. Without lat/lng the fix fails with a
 * non-zero error code.
 */
public class AMapLocationClient {

    /** Reported when no position is set. */
    private static final int ERROR_NO_SETTING = 12;

    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String lat = System.getProperty("amap.location.lat");
        String lng = System.getProperty("amap.location.lng");
        final AMapLocation location = lat == null || lng == null
                ? new AMapLocation(ERROR_NO_SETTING, 0, 0, "", "", "", "")
                : new AMapLocation(0, Double.parseDouble(lat), Double.parseDouble(lng),
                        System.getProperty("amap.location.province", ""), System.getProperty("amap.location.city", ""),
                        System.getProperty("amap.location.district", ""), System.getProperty("amap.location.address", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
