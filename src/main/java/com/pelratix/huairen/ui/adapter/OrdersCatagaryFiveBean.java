/*
 * A serializable holder for one payment record: trade number, payment method name and payment
 * time, all kept as strings. PayInfoListAdapter shows these three values in each row. compareTo
 * returns 0 for every pair, so sorting a list of them never changes its order.
 */
package com.pelratix.huairen.ui.adapter;

import java.io.Serializable;

public class OrdersCatagaryFiveBean implements Serializable,Comparable<OrdersCatagaryFiveBean>{
private static final long serialVersionUID = -5585351614016747977L;
private String tradeNo,payconfigName,paytime;
public OrdersCatagaryFiveBean(){
	
}


public OrdersCatagaryFiveBean(String tradeNo, String payconfigName,
		String paytime) {
	super();
	this.tradeNo = tradeNo;
	this.payconfigName = payconfigName;
	this.paytime = paytime;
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
public String getPaytime() {
	return paytime;
}
public void setPaytime(String paytime) {
	this.paytime = paytime;
}


@Override
public String toString() {
	return "OrdersCatagaryFiveBean [tradeNo=" + tradeNo + ", payconfigName="
			+ payconfigName + ", paytime=" + paytime + "]";
}


@Override
public int compareTo(OrdersCatagaryFiveBean another) {
	// All instances compare as equal, so a stable sort such as Collections.sort leaves the list in
	// its input order.
	return 0;
}
}
