/*
 * Serializable bean pairing a codenum string with a status, plus an optional Qrcode string.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

public class bookinfoBean implements Serializable,Comparable<bookinfoBean> {
	private String codenum;
	private String status;
	private String Qrcode;
	
	
	/**
	 * Leaves every field null.
	 */
	public bookinfoBean() {
		super();
	}

	/**
	 * Qrcode stays null until setQrcode is called.
	 */
	public bookinfoBean(String codenum, String status) {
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
	public String getQrcode() {
		return Qrcode;
	}
	public void setQrcode(String qrcode) {
		Qrcode = qrcode;
	}

	@Override
	public String toString() {
		return "bookinfoBean [codenum=" + codenum + ", status=" + status
				+ ", Qrcode=" + Qrcode + "]";
	}

	@Override
	public int compareTo(bookinfoBean another) {
		return 0;
	}
}
