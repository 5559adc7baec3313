/*
 * Cart group pairing a shop name with its Product list.
 */
package com.pelratix.huairen.moden;

import java.util.List;

/**
 * 购物车中的店铺和它的商品
 */
public class Store {

	/** 店铺名称 */
	private String shopName;
	/** 店铺商品 */
	private List<Product> products;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Named getGoods, but it returns the products field set by setProducts.
	 */
	public List<Product> getGoods() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

}
