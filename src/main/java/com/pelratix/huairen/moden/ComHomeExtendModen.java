/*
 * Extension entry of a home-page resource, exposing a single setValue string.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 首页资源扩展参数
 */
public class ComHomeExtendModen implements Serializable {

	/** 参数值 */
	private String setValue;

	public String getSetValue() {
		return setValue;
	}

}
