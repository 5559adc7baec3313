/*
 * Groups an order number, a total payment and a list of OrdersItemsBean payment options, so each
 * option here can also carry a description and a selected flag. The total is stored in the field
 * totalPayment, even though the constructor and setter parameters are named totalpayment.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 支付编号获取和总数据实体类
 * 
 */
public class PayListBean implements Serializable, Comparable<PayListBean> {

	private String orderSn;
	private String totalPayment;
	/**
	 * Stored exactly as passed in by the constructor or setter; a null or empty list is kept as
	 * is, since nothing here checks it.
	 */
	private List<OrdersItemsBean> payconfigList;

	public PayListBean() {
	}

	/**
	 * 
	 * @param orderSn
	 *            支付编号获取
	 * @param totalpayment
	 *            总支付
	 * @param payconfigList
	 *            总数据
	 */
	public PayListBean(String orderSn, String totalpayment,
			List<OrdersItemsBean> payconfigList) {
		this.orderSn = orderSn;
		this.totalPayment = totalpayment;
		this.payconfigList = payconfigList;
	}

	/**
	 * @return 支付编号获取
	 */
	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * @param 支付编号获取
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * @return 总支付
	 */
	public String getTotalPayment() {
		return totalPayment;
	}

	/**
	 * @param 总支付
	 */
	public void setTotalPayment(String totalpayment) {
		this.totalPayment = totalpayment;
	}

	/**
	 * @return 总数据
	 */
	public List<OrdersItemsBean> getPayconfigList() {
		return payconfigList;
	}

	/**
	 * @param 总数据
	 */
	public void setPayconfigList(List<OrdersItemsBean> payconfigList) {
		this.payconfigList = payconfigList;
	}

	@Override
	public String toString() {
		return "PayListBean [orderSn=" + orderSn + ", totalPayment="
				+ totalPayment + ", payconfigList=" + payconfigList + "]";
	}

	@Override
	public int compareTo(PayListBean another) {
		return 0;
	}

}
