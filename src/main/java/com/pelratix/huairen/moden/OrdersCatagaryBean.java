package com.pelratix.huairen.moden;

import com.pelratix.huairen.ui.adapter.OrdersCatagaryFiveBean;
import com.pelratix.huairen.ui.adapter.OrdersCatagarySixBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的定单数据实体类
 */
public class OrdersCatagaryBean implements Serializable,Comparable<OrdersCatagaryBean>{

	/**
	 *定单ID
	 */
	private String orderId;
	/**
	 * 定单编号
	 */
	private String orderSn;
	/**
	 *定单订单类型
	 */
	private String ordertype;
	/**
	 * 定单创建时间
	 */
	private String createTime;
	/**
	 * 总计金额
	 */
	private String totalPrice;
	/**
	 * 已支付金额
	 */
	private String paidPrice;
	/**
	 * 未支付金额
	 */
	private String unpaidPrice;
	/**
	 * 配送费
	 */
	private String deliveryFee;
	/**
	 * 产品价格
	 */
	private String productPrice;
	/**
	 * 订单状态
	 */
	private String orderStatus;
	/**
	 * 结束时间
	 */
	private String endtime;
	/**
	 * 收货人
	 */
	private String shipName;
	/**
	 * 收货电话
	 */
	private String shipPhone;
	/**
	 * 收货地址
	 */
	private String shipAddress;
	/**
	 * 商铺地址
	 */
	private String shopAddress;
	/**
	 * 纬度
	 */
	private String Latitude;
	/**
	 * 经度
	 */
	private String Longitude;
	/**
	 *商铺名字
	 */
	private String shopName;
	/**
	 * 商铺联系电话
	 */
	private List<String> ServiceMobile;
	/**
	 * 填写信息条目
	 */
	private List<bookinfoBean> bookinfo;
	/**
	 * 填写地址详情
	 */
	private List<Receiverinfo> Receiverinfo;
	
	/**
	 * 订单详情列表
	 */
	public List<OrdersCatagaryTwoBean> orderItems;
	/**
	 * 支付详情列表
	 */
	public List<OrdersCatagaryFiveBean> payments;
	
	/**
	 * 退款详情
	 */
	public List<OrdersCatagarySixBean> refunds;
	
	/**
	 * No serialVersionUID is declared; the id is computed from the class layout, so changing any
	 * field breaks reading back earlier serialized copies. The no-argument form leaves all fields
	 * null, all five lists included.
	 */
	public OrdersCatagaryBean() {
		super();
	}

	/**
	 * @param orderId 定单订单ID
	 * @param orderSn 定单编号
	 * @param ordertype 定单订单类型
	 * @param createTime 定单创建时间
	 * @param totalPrice 总计金额
	 * @param paidPrice 已支付金额
	 * @param unpaidPrice 未支付金额
	 * @param deliveryFee 配送费
	 * @param productPrice 商品价格
	 * @param orderStatus 订单状态
	 * @param endtime 结束时间
	 * @param shipName 收货人
	 * @param shipPhone 收货电话
	 * @param shipAddress 收货地址
	 * @param shopAddress 商铺地址
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param shopName 商铺名称
	 * @param serviceMobile 商铺联系电话
	 * @param bookinfo 填写信息条目
	 * @param receiverinfo 填写地址详情
	 * @param orderItems 订单详情列表
	 * @param payments 支付详情列表
	 * @param refunds 退款详情
	 */
	public OrdersCatagaryBean(String orderId, String orderSn, String ordertype,
			String createTime, String totalPrice, String paidPrice,
			String unpaidPrice, String deliveryFee, String productPrice,
			String orderStatus, String endtime, String shipName,
			String shipPhone, String shipAddress, String shopAddress,
			String latitude, String longitude, String shopName,
			List<String> serviceMobile, List<bookinfoBean> bookinfo,
			List<Receiverinfo> receiverinfo, List<OrdersCatagaryTwoBean> orderItems,
			List<OrdersCatagaryFiveBean> payments, List<OrdersCatagarySixBean> refunds) {
		super();
		this.orderId = orderId;
		this.orderSn = orderSn;
		this.ordertype = ordertype;
		this.createTime = createTime;
		// The amounts are separate strings. Nothing here derives one from another or checks that
		// totalPrice, paidPrice and unpaidPrice agree.
		this.totalPrice = totalPrice;
		this.paidPrice = paidPrice;
		this.unpaidPrice = unpaidPrice;
		this.deliveryFee = deliveryFee;
		this.productPrice = productPrice;
		// orderStatus and ordertype are free strings; no set of allowed values is checked here.
		this.orderStatus = orderStatus;
		this.endtime = endtime;
		this.shipName = shipName;
		this.shipPhone = shipPhone;
		this.shipAddress = shipAddress;
		this.shopAddress = shopAddress;
		// Latitude, Longitude, ServiceMobile and Receiverinfo are declared with an upper-case
		// first letter, so they differ from the parameters and are assigned without this. Renaming
		// either side to match would silently turn these lines into self-assignment of the
		// parameter.
		Latitude = latitude;
		Longitude = longitude;
		this.shopName = shopName;
		ServiceMobile = serviceMobile;
		this.bookinfo = bookinfo;
		// The field Receiverinfo has the same name as its element type. Java keeps type and
		// variable names apart, so the declaration compiles, but inside this class the bare name
		// Receiverinfo in an expression means the field.
		Receiverinfo = receiverinfo;
		// orderItems, payments and refunds are public, so they can also be read and replaced
		// directly, bypassing the getters and setters.
		this.orderItems = orderItems;
		this.payments = payments;
		this.refunds = refunds;
	}

	/**
	 * @return 定单ID
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId 定单ID
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return 定单编号
	 */
	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * @param orderSn 定单编号
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * @return 定单订单类型
	 */
	public String getOrdertype() {
		return ordertype;
	}

	/**
	 * @param ordertype 定单订单类型
	 */
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	/**
	 * @return 定单创建时间
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime 定单创建时间
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return 总计金额
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice 总计金额
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return 已支付金额
	 */
	public String getPaidPrice() {
		return paidPrice;
	}

	/**
	 * @param paidPrice 已支付金额
	 */
	public void setPaidPrice(String paidPrice) {
		this.paidPrice = paidPrice;
	}

	/**
	 * @return 未支付金额
	 */
	public String getUnpaidPrice() {
		return unpaidPrice;
	}

	/**
	 *@param unpaidPrice 未支付金额
	 */
	public void setUnpaidPrice(String unpaidPrice) {
		this.unpaidPrice = unpaidPrice;
	}

	/**
	 * @return 配送费
	 */
	public String getDeliveryFee() {
		return deliveryFee;
	}

	/**
	 * @param deliveryFee 配送费
	 */
	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	/**
	 * @return 商品价格
	 */
	public String getProductPrice() {
		return productPrice;
	}

	/**
	 * @param productPrice 商品价格
	 */
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * @return 订单状态
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @param orderStatus 订单状态
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @return 结束时间
	 */
	public String getEndtime() {
		return endtime;
	}

	/**
	 * @param endtime 结束时间
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * @return 收货人
	 */
	public String getShipName() {
		return shipName;
	}

	/**
	 * @param shipName 收货人
	 */
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	/**
	 * @return 收货电话
	 */
	public String getShipPhone() {
		return shipPhone;
	}

	/**
	 * @param shipPhone 收货电话
	 */
	public void setShipPhone(String shipPhone) {
		this.shipPhone = shipPhone;
	}

	/**
	 * @return 收货地址
	 */
	public String getShipAddress() {
		return shipAddress;
	}

	/**
	 * @param shipAddress 收货地址
	 */
	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	/**
	 * @return 商铺地址
	 */
	public String getShopAddress() {
		return shopAddress;
	}

	/**
	 * @param shopAddress 商铺地址
	 */
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	/**
	 * @return 纬度
	 */
	public String getLatitude() {
		return Latitude;
	}

	/**
	 * @param latitude 纬度
	 */
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	/**
	 * @return 经度
	 */
	public String getLongitude() {
		return Longitude;
	}

	/**
	 * @param longitude 经度
	 */
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	/**
	 * @return 商铺名字
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @param shopName 商铺名字
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * @return 商铺联系电话
	 */
	public List<String> getServiceMobile() {
		return ServiceMobile;
	}

	/**
	 * @param serviceMobile 商铺联系电话
	 */
	public void setServiceMobile(List<String> serviceMobile) {
		// Stores the caller's list itself, not a copy.
		ServiceMobile = serviceMobile;
	}

	/**
	 * @return 填写信息条目
	 */
	public List<bookinfoBean> getBookinfo() {
		return bookinfo;
	}

	/**
	 * @param bookinfo 填写信息条目
	 */
	public void setBookinfo(List<bookinfoBean> bookinfo) {
		this.bookinfo = bookinfo;
	}

	/**
	 * @return 填写地址详情
	 */
	public List<Receiverinfo> getReceiverinfo() {
		// Returns the stored list itself. The same holds for every list getter in this class, so
		// changes through it reach this bean.
		return Receiverinfo;
	}

	/**
	 * @param receiverinfo 填写地址详情
	 */
	public void setReceiverinfo(List<Receiverinfo> receiverinfo) {
		Receiverinfo = receiverinfo;
	}

	public List<OrdersCatagaryTwoBean> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrdersCatagaryTwoBean> orderItems) {
		this.orderItems = orderItems;
	}

	public List<OrdersCatagaryFiveBean> getPayments() {
		return payments;
	}

	public void setPayments(List<OrdersCatagaryFiveBean> payments) {
		this.payments = payments;
	}

	public List<OrdersCatagarySixBean> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<OrdersCatagarySixBean> refunds) {
		this.refunds = refunds;
	}

	@Override
	public String toString() {
		// The label for the Receiverinfo field prints as lower-case receiverinfo, while Latitude,
		// Longitude and ServiceMobile keep their upper-case names.
		return "OrdersCatagaryBean [orderId=" + orderId + ", orderSn="
				+ orderSn + ", ordertype=" + ordertype + ", createTime="
				+ createTime + ", totalPrice=" + totalPrice + ", paidPrice="
				+ paidPrice + ", unpaidPrice=" + unpaidPrice
				+ ", deliveryFee=" + deliveryFee + ", productPrice="
				+ productPrice + ", orderStatus=" + orderStatus + ", endtime="
				+ endtime + ", shipName=" + shipName + ", shipPhone="
				+ shipPhone + ", shipAddress=" + shipAddress + ", shopAddress="
				+ shopAddress + ", Latitude=" + Latitude + ", Longitude="
				+ Longitude + ", shopName=" + shopName + ", ServiceMobile="
				+ ServiceMobile + ", bookinfo=" + bookinfo
				+ ", receiverinfo=" + Receiverinfo + ", orderItems="
				+ orderItems + ", payments=" + payments + ", refunds="
				+ refunds + "]";
	}

	@Override
	public int compareTo(OrdersCatagaryBean another) {
		// Always returns 0, so every order ranks equal to every other, and a stable sort leaves
		// them in the order received.
		return 0;
	}
	
}
