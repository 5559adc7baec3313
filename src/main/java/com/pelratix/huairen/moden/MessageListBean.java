/*
 * Read-only message with title, content and publish time. The time is kept as a raw string rather
 * than a date type.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 消息数据实体类
 */
public class MessageListBean implements Serializable {

	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 发布时间 */
	private String publishTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublishTime() {
		return publishTime;
	}

}
