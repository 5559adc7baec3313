/*
 * A serializable holder for three delivery strings: a company name, a company user name and a
 * delivery number. Both constructors leave unpassed fields null, and the setters may change any
 * field later. compareTo treats every pair as equal.
 */
package com.pelratix.huairen.ui.adapter;

import java.io.Serializable;

public class OrdersCatagaryFourBean implements Serializable,Comparable<OrdersCatagaryFourBean>{
private static final long serialVersionUID = 1338493512145207839L;
private String corpName,CorpUname,deliverySn;
public OrdersCatagaryFourBean(){
	
}

public OrdersCatagaryFourBean(String corpName, String corpUname,
		String deliverySn) {
	super();
	this.corpName = corpName;
	// The field name differs from the parameter only in its first letter's case, so no "this." is
	// needed to tell them apart here.
	CorpUname = corpUname;
	this.deliverySn = deliverySn;
}

public String getCorpName() {
	return corpName;
}
public void setCorpName(String corpName) {
	this.corpName = corpName;
}
public String getCorpUname() {
	return CorpUname;
}
public void setCorpUname(String corpUname) {
	CorpUname = corpUname;
}
public String getDeliverySn() {
	return deliverySn;
}
public void setDeliverySn(String deliverySn) {
	this.deliverySn = deliverySn;
}


@Override
public String toString() {
	return "OrdersCatagaryFourBean [corpName=" + corpName + ", CorpUname="
			+ CorpUname + ", deliverySn=" + deliverySn + "]";
}


@Override
public int compareTo(OrdersCatagaryFourBean another) {
	// Returns 0 for any argument, so ordering a collection of these beans never moves an element.
	return 0;
}
}
