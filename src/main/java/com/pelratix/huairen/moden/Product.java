/*
 * Mutable cart item. Price is a boxed Double and quantity and IDs are ints, unlike the string-only
 * models here.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class Product implements Serializable {

	/** 商品ID */
	private int id;
	/** 名称 */
	private String name;
	/** 图片 */
	private String img;
	/** 价格 */
	private Double price;
	/** 数量 */
	private int quantity;
	/** 购物车条目ID */
	private int cartItemId;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Can return null, since the Double field starts null. String concatenation then prints
	 * "null", and unboxing throws NullPointerException.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	/**
	 * Starts at 0 on a new instance until setQuantity runs.
	 */
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getCartItemId() {
		return cartItemId;
	}

	public void setCartItemId(int cartItemId) {
		this.cartItemId = cartItemId;
	}

}
