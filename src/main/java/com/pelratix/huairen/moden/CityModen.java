/*
 * Plain mutable holder for one region: ID, name, pinyin sort key, parent region ID and
 * coordinates, all Strings. Unlike most models here it is not Serializable, so it cannot travel as
 * a Serializable intent extra.
 */
package com.pelratix.huairen.moden;

/**
 * 地区数据, database/AreaDB 的 area 表一行
 */
public class CityModen {

	/** 地区ID */
	private String id;
	/** 地区名称 */
	private String areaname;
	/** 拼音, 排序用 */
	private String sortKey;
	/** 上级地区ID */
	private String position;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Coordinates are strings; parse them before doing any arithmetic.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
