/*
 * URL pair for one post image: the full-size url and the thumbnail smallUrl.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 社交信息图片
 */
public class PictureUrlsModen implements Serializable {

	/** 原图地址 */
	private String url;
	/** 缩略图地址 */
	private String smallUrl;

	public String getUrl() {
		return url;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

}
