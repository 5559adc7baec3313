/*
 * Groups an order number, a total payment string and a list of PayListCatagaryBean payment
 * methods. It mirrors PayListBean, but its list holds PayListCatagaryBean rather than
 * OrdersItemsBean, and its total field and accessors are spelled totalpayment, so code that maps
 * data by property name must use that spelling.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 支付数据实体类
 */
public class PayLiseBean implements Serializable, Comparable<PayLiseBean> {

	/**
	 * 订单编号
	 */
	private String orderSn;
	/**
	 * 总金额
	 */
	private String totalpayment;
	/**
	 * 支付方式列表
	 */
	private List<PayListCatagaryBean> paymentConfigList;

	public PayLiseBean() {
	}
	

	/**
	 *
	 * @param orderSn 订单编号
	 * @param totalpayment 总金额
	 * @param paymentConfigList 支付方式列表
	 */
	public PayLiseBean(String orderSn, String totalpayment,
			List<PayListCatagaryBean> paymentConfigList) {
		// The list is stored by reference, not copied, so the caller and this object share it.
		this.orderSn = orderSn;
		this.totalpayment = totalpayment;
		this.paymentConfigList = paymentConfigList;
	}

	/**
	 * @return  订单编号
	 */
	public String getOrderSn() {
		return orderSn;
	}
	
	/**
	 * @param 订单编号
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	
	/**
	 * @return 总金额
	 */
	public String getTotalpayment() {
		return totalpayment;
	}
	
	/**
	 * @param 总金额
	 */
	public void setTotalpayment(String totalpayment) {
		this.totalpayment = totalpayment;
	}
	
	/**
	 * @return 支付方式列表
	 */
	public List<PayListCatagaryBean> getPaymentConfigList() {
		return paymentConfigList;
	}
	
	/**
	 * @param 支付方式列表
	 */
	public void setPaymentConfigList(List<PayListCatagaryBean> paymentConfigList) {
		this.paymentConfigList = paymentConfigList;
	}

	@Override
	public String toString() {
		return "PayLiseBean [orderSn=" + orderSn + ", totalpayment="
				+ totalpayment + ", paymentConfigList=" + paymentConfigList
				+ "]";
	}


	@Override
	public int compareTo(PayLiseBean another) {
		// Every pair compares equal, so sorting does not reorder these.
		return 0;
	}
	
}
