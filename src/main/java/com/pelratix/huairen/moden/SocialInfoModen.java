/*
 * Social post: identity, type, author role and avatar, text, place and coordinates, publish info,
 * comment, forward and view counters, and pictures. Only type and forwardCounts have setters, so
 * only those two can change after parsing.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 社交信息数据实体类
 */
public class SocialInfoModen implements Serializable {

	/** 信息ID */
	private String id;
	/** 类型 */
	private String type;
	/** 发布者角色 */
	private String role;
	/** 内容 */
	private String content;
	/** 地址 */
	private String address;
	/** 发布者头像 */
	private String authorPic;
	/** 发布者 */
	private String publishName;
	/** 发布时间 */
	private String publishTime;
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;
	/** 评论数 */
	private String commentCounts;
	/** 转发数 */
	private String forwardCounts;
	/** 浏览数 */
	private String seeingCounts;
	/** 图片 */
	private List<PictureUrlsModen> pictureUrls;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRole() {
		return role;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public String getAuthorPic() {
		return authorPic;
	}

	public String getPublishName() {
		return publishName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCommentCounts() {
		return commentCounts;
	}

	public String getForwardCounts() {
		return forwardCounts;
	}

	/**
	 * Counts are strings. To bump one, parse it, add one and write it back, so "12" becomes "13".
	 */
	public void setForwardCounts(String forwardCounts) {
		this.forwardCounts = forwardCounts;
	}

	public String getSeeingCounts() {
		return seeingCounts;
	}

	/**
	 * Each entry pairs a full-size URL with a thumbnail URL. The list is null when it was never
	 * filled.
	 */
	public List<PictureUrlsModen> getPictureUrls() {
		return pictureUrls;
	}

}
