// Stand-in for the AMap route search (AMap's servers): one bus path (metres, seconds), Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusPath implements Parcelable {

    private final float distance;
    private final float walkDistance;
    private final long duration;
    private final List<BusStep> steps;

    BusPath(float distance, float walkDistance, long duration, List<BusStep> steps) {
        this.distance = distance;
        this.walkDistance = walkDistance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public long getDuration() {
        return duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeFloat(walkDistance);
        dest.writeLong(duration);
        dest.writeTypedList(steps);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in.readFloat(), in.readFloat(), in.readLong(), in.createTypedArrayList(BusStep.CREATOR));
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
