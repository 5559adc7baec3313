/*
 * Serializable shipping-address record. Its display fields are fixed at construction, while the
 * region IDs and the default flag stay editable. The no-arg constructor leaves every field null
 * for reflective filling.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 收货地址数据实体类
 */
public class AdressModen implements Serializable {

	/** 地址ID */
	private String id;
	/** 收货人 */
	private String name;
	/** 手机号码 */
	private String mobile;
	/** 详细地址 */
	private String address;
	/** 省市县加详细地址 */
	private String allAddress;
	/** 省ID */
	private String provinceId;
	/** 市ID */
	private String cityId;
	/** 县ID */
	private String countyId;
	/** 是否默认地址, 1 为默认 */
	private String isDefault;

	public AdressModen() {
	}

	/**
	 * Arguments follow the field order. All nine are Strings, so swapped arguments still compile;
	 * for example, cityId passed where provinceId belongs goes unnoticed.
	 */
	public AdressModen(String id, String name, String mobile, String address, String allAddress,
			String provinceId, String cityId, String countyId, String isDefault) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.address = address;
		this.allAddress = allAddress;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.countyId = countyId;
		this.isDefault = isDefault;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getAllAddress() {
		return allAddress;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	/**
	 * The flag is kept as a string, and the field comment treats "1" as default, so compare it
	 * with "1" rather than parsing it.
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}
