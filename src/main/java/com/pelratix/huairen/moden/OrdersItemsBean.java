/*
 * Holds one payment option: a name, an id, an icon value, a description and a flag for whether it
 * is the selected choice. The three-argument constructor fills only name, id and icon, so the
 * description stays null and the flag stays false until their setters are called. compareTo
 * returns 0 for any pair.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 支付宝，微信等数据实体类
 */
public class OrdersItemsBean implements Serializable, Comparable<OrdersItemsBean> {

	/**
	 * 在线支付宝，微信等名字
	 */
	private String payconfigName;
	/**
	 * 支作付等ID
	 */
	private String payconfigId;
	/**
	 * 支作付等图标ID
	 */
	private String payconfigImg;
	/**
	 * 支付描述
	 */
	private String payconfigDescript;
	/**
	 * 是否选中
	 */
	private boolean isDefault;
	
	public String getPayconfigDescript() {
		return payconfigDescript;
	}

	public void setPayconfigDescript(String payconfigDescript) {
		this.payconfigDescript = payconfigDescript;
	}

	/**
	 * Boolean accessor for the selection flag; it starts false with both constructors, since
	 * neither one assigns it.
	 */
	public boolean isDefault() {
		return isDefault;
	}
	
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public OrdersItemsBean() {
	}
	
	/**
	 * 
	 * @param payconfigName 在线支付宝，微信等名字
	 * @param payconfigId  支作付等ID
	 * @param payconfigImg 支作付等图标ID
	 */
	public OrdersItemsBean(String payconfigName, String payconfigId,
			String payconfigImg) {
		super();
		this.payconfigName = payconfigName;
		this.payconfigId = payconfigId;
		this.payconfigImg = payconfigImg;
	}
	/**
	 * @return 在线支付宝，微信等名字
	 */
	public String getPayconfigName() {
		return payconfigName;
	}
	/**
	 * @param 在线支付宝，微信等名字
	 */
	public void setPayconfigName(String payconfigName) {
		this.payconfigName = payconfigName;
	}
	/**
	 * @return 支作付等ID
	 */
	public String getPayconfigId() {
		return payconfigId;
	}
	/**
	 * @param 支作付等ID
	 */
	public void setPayconfigId(String payconfigId) {
		this.payconfigId = payconfigId;
	}
	/**
	 * @return 支作付等图标ID
	 */
	public String getPayconfigImg() {
		return payconfigImg;
	}
	/**
	 * @param 支作付等图标ID
	 */
	public void setPayconfigImg(String payconfigImg) {
		this.payconfigImg = payconfigImg;
	}

	@Override
	public int compareTo(OrdersItemsBean another) {
		// Always 0, so a stable sort such as Collections.sort leaves a list of these in its
		// existing order.
		return 0;
	}



}
