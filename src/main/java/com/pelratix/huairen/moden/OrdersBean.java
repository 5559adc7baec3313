/*
 * Carries an order number and a total payment as strings, together with a list of OrdersItemsBean
 * entries. It is filled either by the no-argument constructor plus setters or all at once by the
 * three-argument constructor, and compareTo reports every pair as equal.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据实体类
 */
public class OrdersBean implements Serializable, Comparable<OrdersBean> {

	/**
	 * 定单编号
	 */
	private String orderSn;
	/**
	 * 总金额
	 */
	private String totalPayment;
	/**
	 * The item list has no comment of its own; the constructor and setter store the caller's list
	 * reference, so later changes to that list show through here.
	 */
	private List<OrdersItemsBean> orderItems;

	public OrdersBean() {
	}
	
	/**
	 * @param orderSn 定单编号
	 * @param totalPayment 总金额
	 * @param orderItems
	 */
	public OrdersBean(String orderSn, String totalPayment,
			List<OrdersItemsBean> orderItems) {
		this.orderSn = orderSn;
		this.totalPayment = totalPayment;
		this.orderItems = orderItems;
	}
	/**
	 * @return 定单编号
	 */
	public String getOrderSn() {
		return orderSn;
	}
	/**
	 * @param 定单编号
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	/**
	 * @return 总金额
	 */
	public String getTotalPayment() {
		return totalPayment;
	}
	/**
	 * @param 总金额
	 */
	public void setTotalPayment(String totalPayment) {
		this.totalPayment = totalPayment;
	}
	public List<OrdersItemsBean> getOrderItems() {
		return orderItems;
	}
	public void setOrderItems(List<OrdersItemsBean> orderItems) {
		this.orderItems = orderItems;
	}
	@Override
	public String toString() {
		return "OrdersBean [orderSn=" + orderSn + ", totalPayment="
				+ totalPayment + ", orderItems=" + orderItems + "]";
	}

	@Override
	public int compareTo(OrdersBean another) {
		return 0;
	}

}
