/*
 * Address chosen at checkout: ID, receiver, phone, full address, postcode and default flag, all
 * mutable strings.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 结算时的收货地址
 */
public class ReceiverAddressModen implements Serializable {

	/** 地址ID */
	private String id;
	/** 收货人 */
	private String name;
	/** 手机号码 */
	private String mobile;
	/** 完整地址 */
	private String allAddress;
	/** 邮编 */
	private String zipcode;
	/** 是否默认地址 */
	private String isdefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAllAddress() {
		return allAddress;
	}

	public void setAllAddress(String allAddress) {
		this.allAddress = allAddress;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/**
	 * Stored as a string. AdressModen spells the same field isDefault, so mapping between the two
	 * must rename it.
	 */
	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

}
