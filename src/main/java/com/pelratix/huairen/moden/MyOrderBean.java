/*
 * Serializable order summary: shop, total, date, status, product lines and item count. All values
 * are strings except the product list.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单数据实体类
 */
public class MyOrderBean implements Serializable {

	/** 订单ID */
	private String id;
	/** 店铺名称 */
	private String shopName;
	/** 总计金额 */
	private String totalPrice;
	/** 下单时间 */
	private String createDate;
	/** 订单状态 */
	private String orderStatus;
	/** 订单商品 */
	private List<OrderProducts> products;
	/** 商品件数 */
	private String count;

	public MyOrderBean() {
	}

	/**
	 * Parameter order differs from field order: createDate comes last, after count. Check argument
	 * positions when calling.
	 */
	public MyOrderBean(String id, String shopName, String totalPrice, String orderStatus,
			List<OrderProducts> products, String count, String createDate) {
		this.id = id;
		this.shopName = shopName;
		this.totalPrice = totalPrice;
		this.orderStatus = orderStatus;
		this.products = products;
		this.count = count;
		this.createDate = createDate;
	}

	public String getId() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this order.
	 */
	public List<OrderProducts> getProducts() {
		return products;
	}

}
