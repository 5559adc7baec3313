/*
 * Holds the latest location fix in a lazily created singleton. Coordinates are kept as decimal
 * strings and region names as given, and every field is an empty string until setLocation runs.
 * getCodeId maps a region name to its code through the application's city database.
 */
package com.pelratix.huairen.utils;

import com.pelratix.huairen.ui.activity.ApplicationData;

/**
 * 最近一次定位结果; 由定位服务 GuoServiceLocation 调用 setLocation 写入, 定位前各项为空串
 */
public class LocationTools {

    private static LocationTools instance;

    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized LocationTools getInstance() {
        if (instance == null) {
            instance = new LocationTools();
        }
        return instance;
    }

    public void setLocation(double latitude, double longitude, String province, String city, String county,
            String address) {
        // String.valueOf keeps the double's decimal text, e.g. 39.9 becomes "39.9".
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
        this.province = province;
        this.city = city;
        this.county = county;
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    /** 地区名称对应的地区编号(area.db), 查不到时为空串 */
    public String getCodeId(String areaName) {
        // Needs ApplicationData.globalContext to be set, because it supplies the city database.
        return ApplicationData.globalContext.getCityDB().getAreaId(areaName);
    }
}
