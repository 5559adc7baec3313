/*
 * Read-only spot detail: introduction text plus lists of image URLs and audio guide URLs. Each
 * list stays null until filled.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 景点详情数据实体类
 */
public class SpotModen implements Serializable {

	/** 简介 */
	private String introduction;
	/** 图片地址 */
	private List<String> imgUrl;
	/** 语音讲解地址 */
	private List<String> audioUrl;

	public String getIntroduction() {
		return introduction;
	}

	public List<String> getImgUrl() {
		return imgUrl;
	}

	public List<String> getAudioUrl() {
		return audioUrl;
	}

}
