/*
 * Holds already-signed WeChat payment fields to copy unchanged into the SDK request. There are
 * only getters and no constructor arguments, so values must be set reflectively, for example by a
 * parser.
 */
package com.pelratix.huairen.bean;

import java.io.Serializable;

/**
 * 微信支付参数 (服务器签好, 原样交给 PayReq)
 */
public class WeChatPayBean implements Serializable {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	/** 扩展字段 package (Java 关键字, 故名 mpackage) */
	private String mpackage;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Read this value into the request's package field.
	 */
	public String getMpackage() {
		return mpackage;
	}

	public String getSign() {
		return sign;
	}

}
