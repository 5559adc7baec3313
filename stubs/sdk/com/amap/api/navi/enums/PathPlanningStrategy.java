// Stand-in for the AMap navigation SDK (a device): route planning strategies.
package com.amap.api.navi.enums;

public final class PathPlanningStrategy {

    public static final int DRIVING_DEFAULT = 0;

    private PathPlanningStrategy() {
    }
}
