package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 在线玩列表数据实体类
 */
public class OnLinePlayListBean implements Serializable, Comparable<OnLinePlayListBean> {

	/**
	 * 在线玩ID
	 */
	private String id;
	/**
	 * 在项目的名字
	 */
	private String name;
	/**
	 * 该产品的价格
	 */
	private String price;
	/**
	 * 好评度
	 */
	private String reviewScore;
	/**
	 * 评论数量
	 */
	private String reviewCount;
	/**
	 * 返现百分比
	 */
	private String percent;
	/**
	 * 在线玩标签
	 */
	private String labels;
	/**
	 * 预定须知
	 */
	private String bookinfo;
	/**
	 * No serialVersionUID is declared, so serialization uses an id computed from the class layout.
	 * Adding, removing or retyping a field makes copies serialized earlier fail to read back. This
	 * constructor leaves every field null.
	 */
	public OnLinePlayListBean() {
	}
	
	/**
	 * @param id 在线玩ID
	 * @param name 在项目的名字
	 * @param price 该产品的价格
	 * @param reviewScore 好评度
	 * @param reviewCount 评论数量
	 * @param percent 返现百分比
	 * @param labels 在线玩标签
	 * @param bookinfo 预定须知
	 */
	public OnLinePlayListBean(String id, String name, String price,
			String reviewScore, String reviewCount, String percent,
			String labels, String bookinfo) {
		super();
		this.id = id;
		this.name = name;
		this.price = price;
		this.reviewScore = reviewScore;
		this.reviewCount = reviewCount;
		this.percent = percent;
		this.labels = labels;
		this.bookinfo = bookinfo;
	}
	/**
	 * @return 在线玩ID
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param 在线玩ID
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return 在项目的名字
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param 在项目的名字
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return 该产品的价格
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @param 该产品的价格
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @return好评度
	 */
	public String getReviewScore() {
		return reviewScore;
	}
	/**
	 * @param 好评度
	 */
	public void setReviewScore(String reviewScore) {
		this.reviewScore = reviewScore;
	}
	/**
	 * @return 评论数量
	 */
	public String getReviewCount() {
		return reviewCount;
	}
	/**
	 * @param 评论数量
	 */
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	/**
	 * @return 返现百分比
	 */
	public String getPercent() {
		return percent;
	}
	/**
	 * @param 返现百分比
	 */
	public void setPercent(String percent) {
		this.percent = percent;
	}
	/**
	 * @return 在线玩标签
	 */
	public String getLabels() {
		return labels;
	}
	/**
	 * @param 在线玩标签
	 */
	public void setLabels(String labels) {
		this.labels = labels;
	}
	/**
	 * @return 预定须知
	 */
	public String getBookinfo() {
		return bookinfo;
	}
	/**
	 * @param 预定须知
	 */
	public void setBookinfo(String bookinfo) {
		this.bookinfo = bookinfo;
	}
	@Override
	public String toString() {
		// Price, score, count and percent are kept as raw strings with no parsing or range check,
		// so they print exactly as set, null included.
		return "OnLinePlayListBean [id=" + id + ", name=" + name + ", price="
				+ price + ", reviewScore=" + reviewScore + ", reviewCount="
				+ reviewCount + ", percent=" + percent + ", labels=" + labels
				+ ", bookinfo=" + bookinfo + "]";
	}
	/**
	 * Always returns 0, so all instances rank equal. A stable sort keeps their input order, and a
	 * sorted set or map keyed by this type keeps only one of them.
	 */
	@Override
	public int compareTo(OnLinePlayListBean another) {
		return 0;
	}

	

}
