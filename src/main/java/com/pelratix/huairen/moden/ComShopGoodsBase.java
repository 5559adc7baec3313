/*
 * Groups a shop's product list, review list and review total into one serializable value built
 * through its constructor.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

public class ComShopGoodsBase implements Serializable, Comparable<ComShopGoodsBase> {
	/**
	 * products : 产品列表
	 * reviews : 评论列表
	 * totalreviews : 产品评论总数
	 */
	private List<ComProduct> products;
	private List<ComReMarkModen> reviews;
	/**
	 * The total is kept as the string received and is not tied to reviews.size().
	 */
	private String totalreviews;

	/**
	 * The lists are stored as given; serializing succeeds only if they and their elements are
	 * serializable too.
	 */
	public ComShopGoodsBase(List<ComProduct> products, List<ComReMarkModen> reviews, String totalreviews) {
		this.products = products;
		this.reviews = reviews;
		this.totalreviews = totalreviews;
	}

	public List<ComProduct> getProducts() {
		return products;
	}

	public void setProducts(List<ComProduct> products) {
		this.products = products;
	}

	public List<ComReMarkModen> getReviews() {
		return reviews;
	}

	public void setReviews(List<ComReMarkModen> reviews) {
		this.reviews = reviews;
	}

	public String getTotalreviews() {
		return totalreviews;
	}

	public void setTotalreviews(String totalreviews) {
		this.totalreviews = totalreviews;
	}

	/**
	 * Always 0: every instance ranks equal, so a stable sort keeps input order and a TreeSet keeps
	 * only one.
	 */
	@Override
	public int compareTo(ComShopGoodsBase another) {
		return 0;
	}

}
