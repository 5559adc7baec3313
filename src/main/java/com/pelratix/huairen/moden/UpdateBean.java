/*
 * Read-only latest-release info: version name, package download URL and change notes, all strings.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class UpdateBean implements Serializable {

	/** 版本名称 */
	private String versionName;
	/** 安装包下载地址 */
	private String downloadUrl;
	/** 更新说明 */
	private String description;

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDescription() {
		return description;
	}

}
