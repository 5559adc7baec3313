package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：在线玩分类数据实体类
 */

public class OnlinePlayCataryBean implements Serializable,Comparable<OnlinePlayCataryBean>{

	/**
	 * 在线玩ID
	 */
	private String id;
	/**
	 * 在线玩名字
	 */
	private String name;
	/**
	 * 该产品金额
	 */
	private String price;
	/**
	 * 该产品折扣
	 */
	private String priceDisc;
	/**
	 * 该产品图片显示
	 */
	private List<String> imgUrl;
	/**
	 * 好评度
	 */
	private String scoreStar;
	/**
	 * 满意度
	 */
	private String satisfaction;
	/**
	 * 评论数量
	 */
	private String commentNumber;
	/**
	 * 店铺经度
	 */
	private String longitude;
	/**
	 * 店铺纬度
	 */
	private String latitude;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 乘车路线
	 */
	private String line;
	/**
	 * 服务时间
	 */
	private String serviceTime;
	/**
	 * 服务手机号码
	 */
	private List<String> serviceMobile;
	/**
	 * 简介
	 */
	private String introduction;
	/**
	 * 服务ID
	 */
	private List<String> serviceSupport;
	/**
	 * 类型ID
	 */
	private List<String> serviceType;
	/**
	 * 服务
	 */
	private List<String> serviceSupportName;
	/**
	 * 类型
	 */
	private String serviceTypeName;
	/**
	 * 总销量
	 */
	private String totalSales;
	
	/**
	 * As in the other beans here, no serialVersionUID is declared, so any change to the field set
	 * alters the computed id and breaks reading back copies serialized before it. Every field
	 * starts null, lists included, so callers must check imgUrl, serviceSupport and serviceType
	 * before iterating.
	 */
	public OnlinePlayCataryBean() {
	}
	
	/**
	 * @param id 在线玩ID
	 * @param name 在线玩名字
	 * @param price 该产品金额
	 * @param priceDisc 该产品折扣
	 * @param imgUrl 该产品图片显示
	 * @param scoreStar 好评度
	 * @param satisfaction 满意度
	 * @param commentNumber 评论数量
	 * @param longitude 店铺经度
	 * @param latitude 店铺纬度
	 * @param address 地址
	 * @param line 乘车路线
	 * @param serviceTime 服务时间
	 * @param serviceMobile 服务手机号码
	 * @param introduction 简介
	 * @param serviceSupport 服务ID
	 * @param serviceType 类型ID
	 * @param serviceSupportName 服务
	 * @param serviceTypeName 类型
	 * @param totalSales 总销量
	 */
	public OnlinePlayCataryBean(String id, String name, String price,
			String priceDisc, List<String> imgUrl, String scoreStar,
			String satisfaction, String commentNumber, String longitude,
			String latitude, String address, String line, String serviceTime,
			List<String> serviceMobile, String introduction,
			List<String> serviceSupport, List<String> serviceType,
			List<String> serviceSupportName, String serviceTypeName, String totalSales) {
		super();
		this.id = id;
		this.name = name;
		// price and priceDisc are independent strings; no relation between them is computed or
		// checked.
		this.price = price;
		this.priceDisc = priceDisc;
		// The image list is stored by reference, not copied, so later changes the caller makes to
		// it show up in this bean, and the reverse.
		this.imgUrl = imgUrl;
		this.scoreStar = scoreStar;
		this.satisfaction = satisfaction;
		this.commentNumber = commentNumber;
		// Coordinates are held as strings with no check; parsing them into numbers, and handling
		// null or non-numeric text, is left to the caller.
		this.longitude = longitude;
		this.latitude = latitude;
		this.address = address;
		this.line = line;
		this.serviceTime = serviceTime;
		this.serviceMobile = serviceMobile;
		this.introduction = introduction;
		// serviceSupport and serviceType hold ids, while serviceSupportName and serviceTypeName
		// hold names in separate fields. Nothing here keeps them in step, so setting one does not
		// update the other.
		this.serviceSupport = serviceSupport;
		this.serviceType = serviceType;
		this.serviceSupportName = serviceSupportName;
		this.serviceTypeName = serviceTypeName;
		this.totalSales = totalSales;
	}
	/**
	 * @return 在线玩ID
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id 在线玩ID
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return 在线玩名字
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name 在线玩名字
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return 该产品金额
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @param price 该产品金额
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @return 该产品折扣
	 */
	public String getPriceDisc() {
		return priceDisc;
	}
	/**
	 * @param priceDisc 该产品折扣
	 */
	public void setPriceDisc(String priceDisc) {
		this.priceDisc = priceDisc;
	}
	/**
	 * @return 该产品图片显示
	 */
	public List<String> getImgUrl() {
		// Returns the stored list itself, so callers that add or remove images change this bean.
		return imgUrl;
	}
	/**
	 * @param imgUrl 该产品图片显示
	 */
	public void setImgUrl(List<String> imgUrl) {
		this.imgUrl = imgUrl;
	}
	/**
	 * @return 好评度
	 */
	public String getScoreStar() {
		return scoreStar;
	}
	/**
	 * @param scoreStar 好评度
	 */
	public void setScoreStar(String scoreStar) {
		this.scoreStar = scoreStar;
	}
	/**
	 * @return 满意度
	 */
	public String getSatisfaction() {
		return satisfaction;
	}
	/**
	 * @param satisfaction 满意度
	 */
	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}
	/**
	 * @return 评论数量
	 */
	public String getCommentNumber() {
		return commentNumber;
	}
	/**
	 * @param commentNumber 评论数量
	 */
	public void setCommentNumber(String commentNumber) {
		this.commentNumber = commentNumber;
	}
	/**
	 * @return 店铺经度
	 */
	public String getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude 店铺经度
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * @return 店铺纬度
	 */
	public String getLatitude() {
		return latitude;
	}
	/**
	 * @param latitude 店铺纬度
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return 地址
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address 地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return 乘车路线
	 */
	public String getLine() {
		return line;
	}
	/**
	 * @param line 乘车路线
	 */
	public void setLine(String line) {
		this.line = line;
	}
	/**
	 * @return 服务时间
	 */
	public String getServiceTime() {
		return serviceTime;
	}
	/**
	 * @param serviceTime 服务时间
	 */
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	/**
	 * @return 服务手机号码
	 */
	public List<String> getServiceMobile() {
		return serviceMobile;
	}
	/**
	 * @param serviceMobile 服务手机号码
	 */
	public void setServiceMobile(List<String> serviceMobile) {
		this.serviceMobile = serviceMobile;
	}
	/**
	 * @return 简介
	 */
	public String getIntroduction() {
		return introduction;
	}
	/**
	 * @param introduction 简介
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	/**
	 * @return 服务ID
	 */
	public List<String> getServiceSupport() {
		// Returns the stored id list itself; edits through it change this bean.
		return serviceSupport;
	}
	/**
	 * @param serviceSupport 服务ID
	 */
	public void setServiceSupport(List<String> serviceSupport) {
		this.serviceSupport = serviceSupport;
	}
	/**
	 * @return 类型ID
	 */
	public List<String> getServiceType() {
		return serviceType;
	}
	/**
	 * @param serviceType 类型ID
	 */
	public void setServiceType(List<String> serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * @return 服务
	 */
	public List<String> getServiceSupportName() {
		return serviceSupportName;
	}
	/**
	 * @param serviceSupportName 服务
	 */
	public void setServiceSupportName(List<String> serviceSupportName) {
		this.serviceSupportName = serviceSupportName;
	}
	/**
	 * @return 类型
	 */
	public String getServiceTypeName() {
		return serviceTypeName;
	}
	/**
	 * @param serviceTypeName 类型
	 */
	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}
	/**
	 * @return 总销量
	 */
	public String getTotalSales() {
		return totalSales;
	}
	/**
	 * @param totalSales 总销量
	 */
	public void setTotalSales(String totalSales) {
		this.totalSales = totalSales;
	}
	@Override
	public String toString() {
		return "OnlinePlayCataryBean [id=" + id + ", name=" + name + ", price="
				+ price + ", priceDisc=" + priceDisc + ", imgUrl=" + imgUrl
				+ ", scoreStar=" + scoreStar + ", satisfaction=" + satisfaction
				+ ", commentNumber=" + commentNumber + ", longitude="
				+ longitude + ", latitude=" + latitude + ", address=" + address
				+ ", line=" + line + ", serviceTime=" + serviceTime
				+ ", serviceMobile=" + serviceMobile + ", introduction="
				+ introduction + ", serviceSupport=" + serviceSupport
				+ ", serviceType=" + serviceType + ", serviceSupportName="
				+ serviceSupportName + ", serviceTypeName=" + serviceTypeName
				+ ", totalSales=" + totalSales + "]";
	}
	@Override
	public int compareTo(OnlinePlayCataryBean another) {
		// Always returns 0, so every pair compares equal. A stable sort leaves their order
		// unchanged, and a TreeSet would keep only the first one added.
		return 0;
	}
	
	
}
