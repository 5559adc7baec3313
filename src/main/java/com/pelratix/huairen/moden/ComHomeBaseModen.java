/*
 * Read-only home-page resource: display texts, image and link URLs, a resource ID and type, and a
 * list of extension values. No setters exist, so every field is filled reflectively.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 首页图标、攻略等资源数据实体类
 */
public class ComHomeBaseModen implements Serializable {

	/** 标题 */
	private String title;
	/** 作者 */
	private String author;
	/** 作者头像 */
	private String avatar;
	/** 描述 */
	private String remark;
	/** 图片地址 */
	private String picUrl;
	/** 链接地址 */
	private String url;
	/** 资源ID */
	private String resourceId;
	/** 资源类型 */
	private String resourceType;
	/** 扩展参数 */
	private List<ComHomeExtendModen> funResourceExtends;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getRemark() {
		return remark;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	/**
	 * Each entry carries one setValue string. The list is null unless it was filled.
	 */
	public List<ComHomeExtendModen> getFunResourceExtends() {
		return funResourceExtends;
	}

}
