/*
 * Serializable value for one order awaiting review, holding id, image, name, price and labels as
 * plain strings. It is built either empty or with all fields at once, and read back through
 * getters.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 待点评订单的数据Bean
 * 
 */
public class NoSayOrdersBean implements Serializable, Comparable<NoSayOrdersBean> {

	/**
	 * unReviewId: 点评ID img: 图片 productName: 产品名称 productPrice：价格
	 * productlabels：标签
	 */
	private String unReviewId;
	private String img;
	private String productName;
	private String productPrice;
	/**
	 * The labels are one string, not a list; any splitting is left to the caller.
	 */
	private String productlabels;

	/**
	 * The no-argument constructor lets code create an empty bean and fill it through setters.
	 */
	public NoSayOrdersBean() {

	}
	public NoSayOrdersBean(String unReviewId, String img, String productName,
			String productPrice, String productlabels) {
		super();
		this.unReviewId = unReviewId;
		this.img = img;
		this.productName = productName;
		this.productPrice = productPrice;
		this.productlabels = productlabels;
	}


	public String getUnReviewId() {
		return unReviewId;
	}

	public void setUnReviewId(String unReviewId) {
		this.unReviewId = unReviewId;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductlabels() {
		return productlabels;
	}

	public void setProductlabels(String productlabels) {
		this.productlabels = productlabels;
	}

	@Override
	public String toString() {
		// Lists every field by name, printing 'null' for any that were never set.
		return "NoSayOrdersBean [unReviewId=" + unReviewId + ", img=" + img
				+ ", productName=" + productName + ", productPrice="
				+ productPrice + ", productlabels=" + productlabels + "]";
	}
	/**
	 * Always 0: all beans rank equal, so a stable sort keeps input order and a TreeSet would hold
	 * just one.
	 */
	@Override
	public int compareTo(NoSayOrdersBean another) {
		return 0;
	}
	
}
