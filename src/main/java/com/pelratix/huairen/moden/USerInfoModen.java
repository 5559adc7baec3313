/*
 * Read-only user profile: login token, nickname, avatar, phone, email and gender. All are strings
 * with no setters.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**
 * 用户信息数据实体类
 */
public class USerInfoModen implements Serializable {

	/** 登录token */
	private String token;
	/** 昵称 */
	private String nickname;
	/** 头像 */
	private String avatar;
	/** 手机号码 */
	private String phone;
	/** 邮箱 */
	private String email;
	/** 性别 */
	private String gender;

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

}
