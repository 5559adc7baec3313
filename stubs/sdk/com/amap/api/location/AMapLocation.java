// Stand-in for the AMap location SDK (a device): one fix, error code 0 when it succeeded.
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String district;

    AMapLocation(int errorCode, double latitude, double longitude, String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }
}
