// Stand-in for the AMap route search (AMap's servers): the answer to a drive query.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {

    private final RouteSearch.DriveRouteQuery driveQuery;
    private final List<DrivePath> paths;
    private final float taxiCost;

    DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths, float taxiCost) {
        this.driveQuery = driveQuery;
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public float getTaxiCost() {
        return taxiCost;
    }
}
