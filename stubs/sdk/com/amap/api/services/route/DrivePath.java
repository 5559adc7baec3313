// Stand-in for the AMap route search (AMap's servers): one drive path (metres, seconds), with no traffic lights on a straight step.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public int getTotalTrafficlights() {
        return 0;
    }
}
