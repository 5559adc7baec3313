/*
 * One product line inside an order: name, image, price and quantity, all strings.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class OrderProducts implements Serializable {

	/** 商品名称 */
	private String productName;
	/** 商品图片 */
	private String productImg;
	/** 商品价格 */
	private String productprice;
	/** 数量 */
	private String count;

	public OrderProducts() {
	}

	/**
	 * Takes the image first and the price last, as in (img, name, "2", "9.90"), an order unlike
	 * the field declarations.
	 */
	public OrderProducts(String productImg, String productName, String count, String productprice) {
		this.productImg = productImg;
		this.productName = productName;
		this.count = count;
		this.productprice = productprice;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getProductprice() {
		return productprice;
	}

	public String getCount() {
		return count;
	}

}
