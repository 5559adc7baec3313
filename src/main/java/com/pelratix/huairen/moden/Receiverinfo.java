/*
 * Holds three strings for one entry of the receiver details that OrdersCatagaryBean keeps in a
 * list: corpName, CorpUname and deliverySn. Values come in through the three-argument constructor
 * or the setters and are read back unchanged, and compareTo treats all entries as equal.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 需要信息详情数据实体类
 */
public class Receiverinfo implements Serializable, Comparable<Receiverinfo> {

	/**
	 * 名字
	 */
	private String corpName;
	/**
	 * The field name is capitalized, but the getter and setter still expose it as corpUname, while
	 * toString labels it CorpUname.
	 */
	private String CorpUname;
	/**
	 * 输入信息
	 */
	private String deliverySn;

	public Receiverinfo() {
	}

	/**
	 * @param corpName 名字
	 * @param corpUname
	 * @param deliverySn 输入信息
	 */
	public Receiverinfo(String corpName, String corpUname, String deliverySn) {
		this.corpName = corpName;
		this.CorpUname = corpUname;
		this.deliverySn = deliverySn;
	}

	/**
	 * @return 名字
	 */
	public String getCorpName() {
		return corpName;
	}

	/**
	 * @param 名字
	 */
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCorpUname() {
		return CorpUname;
	}

	public void setCorpUname(String corpUname) {
		CorpUname = corpUname;
	}

	/**
	 * @return 输入信息
	 */
	public String getDeliverySn() {
		return deliverySn;
	}

	/**
	 * @param 输入信息
	 */
	public void setDeliverySn(String deliverySn) {
		this.deliverySn = deliverySn;
	}

	@Override
	public String toString() {
		return "receiverinfo [corpName=" + corpName + ", CorpUname="
				+ CorpUname + ", deliverySn=" + deliverySn + "]";
	}

	@Override
	public int compareTo(Receiverinfo another) {
		return 0;
	}
}
