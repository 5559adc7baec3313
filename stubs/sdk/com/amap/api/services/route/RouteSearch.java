// Stand-in for the AMap route search (AMap's servers): answers each query with one straight step between the two points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The distance is the great-circle distance of the two points; the duration follows from a
 * speed per mode. Answers come from the main looper with code 1000 (success).
 */
public class RouteSearch {

    private static final int SUCCESS = 1000;
    /** Speeds in metres per second. */
    private static final double WALK_SPEED = 1.2, BUS_SPEED = 8, DRIVE_SPEED = 12;
    /** Taxi fare in yuan per kilometre. */
    private static final float TAXI_FARE_PER_KM = 2;
    private static final String BUS_LINE_NAME = "直达";
    private static final String ROAD_NAME = "直行";

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        List<LatLonPoint> line() {
            return Arrays.asList(from, to);
        }

        /** Haversine distance in metres. */
        float distance() {
            double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
            double dLat = lat2 - lat1, dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return (float) (2 * 6371000 * Math.asin(Math.sqrt(a)));
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, city and nightFlag arguments are dropped here, while AMap's BusRouteQuery
         * keeps them for the search.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        private final int mode;

        /**
         * The passedBy, avoidPolygons and avoidRoad arguments are dropped here, while AMap's
         * search routes through and around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode argument is dropped here, while AMap's WalkRouteQuery keeps it.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        float distance = fromAndTo.distance();
        BusStep step = new BusStep(Collections.singletonList(new RouteBusLineItem(BUS_LINE_NAME, fromAndTo.line())));
        // The walk distance is always 0 here, while AMap reports the walking part of a bus path.
        final BusRouteResult result = new BusRouteResult(Collections.singletonList(
                new BusPath(distance, 0, (long) (distance / BUS_SPEED), Collections.singletonList(step))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBusRouteSearched(result, SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        float distance = fromAndTo.distance();
        DrivePath path = new DrivePath(distance, (long) (distance / DRIVE_SPEED),
                Collections.singletonList(new DriveStep(ROAD_NAME, fromAndTo.line())));
        final DriveRouteResult result = new DriveRouteResult(query, Collections.singletonList(path),
                distance / 1000 * TAXI_FARE_PER_KM);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(result, SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        float distance = fromAndTo.distance();
        final WalkRouteResult result = new WalkRouteResult(Collections.singletonList(new WalkPath(distance,
                (long) (distance / WALK_SPEED), Collections.singletonList(new WalkStep(fromAndTo.line())))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(result, SUCCESS);
            }
        });
    }
}
