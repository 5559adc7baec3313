/*
 * Read-only column entry holding a display name and its page URL.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 走进栏目数据实体类
 */
public class ColumnsModen implements Serializable {

	/** 栏目名称 */
	private String name;
	/** 栏目页面地址 */
	private String htmlUrl;

	public String getName() {
		return name;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

}
