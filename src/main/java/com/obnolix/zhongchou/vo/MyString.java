/*
 * Carries account fields for the current user: two id fields, userID and user_id, plus name,
 * avatar address, an is_self flag and a token, all as strings. The two id fields are set
 * independently, so one can be null while the other holds a value; callers should check the one
 * they read.
 */
package com.obnolix.zhongchou.vo;

/**
 * 登录/注册返回的用户信息
 */
public class MyString {
	private String userID;
	private String user_id;
	private String name;
	private String headerUrl;
	private String is_self;
	private String token;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
