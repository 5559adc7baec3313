/*
 * Serializable chosen city: ID, name, province, city and county IDs, coordinates and a change
 * flag. Every field except change has both a getter and a setter.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 选中的城市: 名称, 省市县ID和经纬度
 */
public class HotCityModen implements Serializable {

	/** 地区ID */
	private String id;
	/** 名称 */
	private String name;
	/** 省ID */
	private String province;
	/** 市ID */
	private String city;
	/** 县ID */
	private String county;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lon;
	/** 是否是新选的城市 */
	private boolean change;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * change is a primitive boolean, so a fresh instance holds false until this is called.
	 */
	public void setChange(boolean change) {
		this.change = change;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * Named lat and lon here, whereas CityModen uses lat and lng; rename when copying between the
	 * two.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

}
