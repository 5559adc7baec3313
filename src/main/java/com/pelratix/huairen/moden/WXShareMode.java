/*
 * Holds the settings for one share request as a plain mutable bean: the title and content text,
 * the link opened on tap, a transaction string, an image source (a local resource id, network URL,
 * picFiled string, Bitmap or Bundle), a share mode and whether to post to the timeline. Nothing is
 * validated or defaulted, so unset strings stay null, ints 0 and the flag false.
 */
package com.pelratix.huairen.moden;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 微信分享mode
 */
public class WXShareMode {

	private String title;
	private String content;
	private String url; // 点击图片跳转的 html5 地址
	private String trasaction; // 标识请求的唯一性
	/**
	 * A value of 0 means no local icon was set.
	 */
	private int loalIconId; // 本地图标
	private String loadUrl; // 网络图片地址
	private String picFiled; // 分享icon

	public int getShareMode() {
		return shareMode;
	}

	public void setShareMode(int shareMode) {
		this.shareMode = shareMode;
	}

	/**
	 * Declared after its accessors; field order does not affect them.
	 */
	private int shareMode; // 分享方式

	private boolean isTimeline; // 是否发送到朋友圈
	/**
	 * The getter returns the same Bundle reference, so changes through either side are shared.
	 */
	private Bundle bundle; // 微信大图

	/**
	 * Stored as given and returned by reference, not copied.
	 */
	private Bitmap bitMap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTrasaction() {
		return trasaction;
	}

	public void setTrasaction(String trasaction) {
		this.trasaction = trasaction;
	}

	public int getLoalIconId() {
		return loalIconId;
	}

	public void setLoalIconId(int loalIconId) {
		this.loalIconId = loalIconId;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public String getPicFiled() {
		return picFiled;
	}

	public void setPicFiled(String picFiled) {
		this.picFiled = picFiled;
	}

	public boolean isTimeline() {
		return isTimeline;
	}

	public void setTimeline(boolean isTimeline) {
		this.isTimeline = isTimeline;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bitmap getBitMap() {
		return bitMap;
	}

	public void setBitMap(Bitmap bitMap) {
		this.bitMap = bitMap;
	}
}
