/*
 * Mutable review record holding reviewer, time, score and text, all strings. The no-arg
 * constructor leaves each field null until it is set.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 评论数据实体类
 */
public class ComReMarkModen implements Serializable {

	/** 评论人 */
	private String rname;
	/** 评论时间 */
	private String rtime;
	/** 评分 */
	private String rscore;
	/** 评论内容 */
	private String content;

	public ComReMarkModen() {
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	/**
	 * The score is a string, so star displays must parse it and handle null or non-numeric text.
	 */
	public String getRscore() {
		return rscore;
	}

	public void setRscore(String rscore) {
		this.rscore = rscore;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
