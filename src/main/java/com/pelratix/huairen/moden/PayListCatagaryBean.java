/*
 * Holds one payment method as three strings (name, id and icon), filled by the three-argument
 * constructor or by setters. It has the same three fields as OrdersItemsBean but no description or
 * selected flag, and toString prints all three fields.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 *支付方式的数据实体类
 */
public class PayListCatagaryBean implements Serializable,Comparable<PayListCatagaryBean>{

	/**
	 *支付方式名字
	 */
	private String payconfigName;
	/**
	 *支付方式ID
	 */
	private String payconfigId;
	/**
	 *支付方式图标
	 */
	private String payconfigImg;
	
	/**
	 * The empty constructor leaves all three fields null until the setters run.
	 */
	public PayListCatagaryBean() {
	
	}

	/**
	 * @param payconfigName  支付方式名字
	 * @param payconfigId 支付方式ID
	 * @param payconfigImg 支付方式图标
	 */
	public PayListCatagaryBean(String payconfigName, String payconfigId,
			String payconfigImg) {
		super();
		this.payconfigName = payconfigName;
		this.payconfigId = payconfigId;
		this.payconfigImg = payconfigImg;
	}
	
	/**
	 * @return  支付方式名字
	 */
	public String getPayconfigName() {
		return payconfigName;
	}
	
	/**
	 * @param 支付方式名字
	 */
	public void setPayconfigName(String payconfigName) {
		this.payconfigName = payconfigName;
	}
	
	/**
	 * @return 支付方式ID
	 */
	public String getPayconfigId() {
		return payconfigId;
	}
	
	/**
	 * @param  支付方式ID
	 */
	public void setPayconfigId(String payconfigId) {
		this.payconfigId = payconfigId;
	}
	/**
	 * @return 支付方式图标
	 */
	public String getPayconfigImg() {
		return payconfigImg;
	}
	/**
	 * @param  支付方式图标
	 */
	public void setPayconfigImg(String payconfigImg) {
		this.payconfigImg = payconfigImg;
	}

	@Override
	public String toString() {
		return "PayListCatagaryBean [payconfigName=" + payconfigName
				+ ", payconfigId=" + payconfigId + ", payconfigImg="
				+ payconfigImg + "]";
	}

	
	@Override
	public int compareTo(PayListCatagaryBean another) {
		// Returns 0 for every pair, so sorting keeps payment methods in their arrival order.
		return 0;
	}

	

}
