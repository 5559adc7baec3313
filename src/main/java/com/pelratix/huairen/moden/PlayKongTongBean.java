/*
 * Read-only article card: title, author and avatar, summary, page URL and photo URL. No setters or
 * constructor exist, so every field is filled reflectively.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 玩空通内容数据实体类
 */
public class PlayKongTongBean implements Serializable {

	/** 标题 */
	private String title;
	/** 作者 */
	private String author;
	/** 作者头像 */
	private String avatar;
	/** 摘要 */
	private String abstractDesc;
	/** 页面地址 */
	private String htmlUrl;
	/** 图片地址 */
	private String photoUrl;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAbstractDesc() {
		return abstractDesc;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

}
