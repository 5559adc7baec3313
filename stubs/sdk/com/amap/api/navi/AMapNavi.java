// Stand-in for the AMap navigation SDK (a device): plans a route from the points given and reports it to the listeners.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculation succeeds when both ends are known and fails otherwise. Where no start is given,
 * the start is the device position, known only when amap.location.lat and amap.location.lng are
 * set (see AMapLocationClient). Every callback comes from the main looper.
 */
public class AMapNavi {

    public static final int GPSNaviMode = 1;
    /** Reported when a point is missing. */
    private static final int ERROR_NO_POINT = 1;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        return report(from != null && !from.isEmpty() && to != null && !to.isEmpty());
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return report(hasDevicePosition() && to != null && !to.isEmpty());
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return report(from != null && to != null);
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return report(hasDevicePosition() && to != null);
    }

    public boolean startNavi(final int naviType) {
        for (final AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStartNavi(naviType);
                }
            });
        }
        return true;
    }

    public void stopNavi() {
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    private static boolean hasDevicePosition() {
        return System.getProperty("amap.location.lat") != null && System.getProperty("amap.location.lng") != null;
    }

    private boolean report(final boolean success) {
        for (final AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(ERROR_NO_POINT);
                    }
                }
            });
        }
        return success;
    }
}
