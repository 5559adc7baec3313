/*
 * Read-only product line of an order detail: name, image, price and quantity. All are strings with
 * getters only.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 订单详情中的商品
 */
public class OrdersCatagaryTwoBean implements Serializable {

	/** 商品名称 */
	private String name;
	/** 商品图片 */
	private String img;
	/** 价格 */
	private String price;
	/** 数量 */
	private String quantity;

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

}
