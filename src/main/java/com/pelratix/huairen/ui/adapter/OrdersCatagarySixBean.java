/*
 * A serializable holder for one refund record: trade number, payment method name and refund time,
 * all strings. It has the same shape as the payment record bean, with a refund time in place of a
 * payment time. compareTo treats all instances as equal, so sorting never reorders them.
 */
package com.pelratix.huairen.ui.adapter;

import java.io.Serializable;

public class OrdersCatagarySixBean implements Serializable,Comparable<OrdersCatagarySixBean>{
private static final long serialVersionUID = -5124755719706004138L;
private String tradeNo,payconfigName,refundtime;
public OrdersCatagarySixBean(){
	
}

public OrdersCatagarySixBean(String tradeNo, String payconfigName,
		String refundtime) {
	super();
	this.tradeNo = tradeNo;
	this.payconfigName = payconfigName;
	this.refundtime = refundtime;
}

public String getTradeNo() {
	return tradeNo;
}
public void setTradeNo(String tradeNo) {
	this.tradeNo = tradeNo;
}
public String getPayconfigName() {
	return payconfigName;
}
public void setPayconfigName(String payconfigName) {
	this.payconfigName = payconfigName;
}
public String getRefundtime() {
	return refundtime;
}
public void setRefundtime(String refundtime) {
	this.refundtime = refundtime;
}


@Override
public String toString() {
	return "OrdersCatagarySixBean [tradeNo=" + tradeNo + ", payconfigName="
			+ payconfigName + ", refundtime=" + refundtime + "]";
}


@Override
public int compareTo(OrdersCatagarySixBean another) {
	// Every comparison returns 0, so a stable sort keeps these beans in their insertion order.
	return 0;
}
}
