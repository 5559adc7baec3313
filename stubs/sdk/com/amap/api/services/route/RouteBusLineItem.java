// Stand-in for the AMap route search (AMap's servers): the bus line of a step, Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteBusLineItem implements Parcelable {

    private final String busLineName;
    private final List<LatLonPoint> polyline;

    RouteBusLineItem(String busLineName, List<LatLonPoint> polyline) {
        this.busLineName = busLineName;
        this.polyline = polyline;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeTypedList(polyline);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            return new RouteBusLineItem(in.readString(), in.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
