// Stand-in for the AMap route search (AMap's servers): one step of a bus path, Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusStep implements Parcelable {

    private final List<RouteBusLineItem> busLines;

    BusStep(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(busLines);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            return new BusStep(in.createTypedArrayList(RouteBusLineItem.CREATOR));
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
