/*
 * Read-only point of interest: ID, name and coordinates, all strings. Map code must parse latitude
 * and longitude before use.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * POI数据实体类
 */
public class ComPoiModen implements Serializable {

	/** POI ID */
	private String id;
	/** 名称 */
	private String name;
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
