/*
 * Converts search-result points to map points and measures the great-circle distance in metres.
 * The distance uses the haversine formula on a sphere of radius EARTH_RADIUS.
 */
package com.pelratix.huairen.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图计算工具
 */
public class AMapUtil {

    private static final double EARTH_RADIUS = 6371000;

    /** 搜索结果的点转为地图的点 */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            list.add(convertToLatLng(point));
        }
        return list;
    }

    /** 两点间的球面距离(米) */
    public static float getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(end.longitude - start.longitude);
        // a is the haversine of the central angle, built from the latitude and longitude
        // differences in radians.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min keeps asin's argument at most 1 when rounding pushes sqrt(a) just above it.
        // Example: two points one degree of latitude apart give 2·6371000·asin(sin(π/360)) ≈
        // 111195 m.
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
