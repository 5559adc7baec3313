// Stand-in for the AMap route search (AMap's servers): one step of a drive path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final String road;
    private final List<LatLonPoint> polyline;

    DriveStep(String road, List<LatLonPoint> polyline) {
        this.road = road;
        this.polyline = polyline;
    }

    public String getRoad() {
        return road;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
