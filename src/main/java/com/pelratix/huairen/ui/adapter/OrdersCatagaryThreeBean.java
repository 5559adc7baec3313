/*
 * A serializable pair of strings, a code number and a status, with a no-argument constructor,
 * getters and setters. compareTo returns 0 for every pair, so sorting leaves the order unchanged.
 */
package com.pelratix.huairen.ui.adapter;

import java.io.Serializable;

public class OrdersCatagaryThreeBean implements Serializable,Comparable<OrdersCatagaryThreeBean>{
private static final long serialVersionUID = 1096830042324022611L;
private String codenum,status;
public OrdersCatagaryThreeBean(){
	
}

public OrdersCatagaryThreeBean(String codenum, String status) {
	super();
	this.codenum = codenum;
	this.status = status;
}

public String getCodenum() {
	return codenum;
}
public void setCodenum(String codenum) {
	this.codenum = codenum;
}
public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}


@Override
public String toString() {
	return "OrdersCatagaryThreeBean [codenum=" + codenum + ", status="
			+ status + "]";
}


@Override
public int compareTo(OrdersCatagaryThreeBean another) {
	// Constant 0, so any two instances rank as equal.
	return 0;
}
}
