/*
 * Plain holder for one supporter of a project: user id, name, avatar url, amount supported and the
 * is_self flag.
 */
package com.obnolix.zhongchou.vo;

/**
 * 项目的客户（支持者）
 */
public class Customer {
	private String userID;
	private String name;
	private String headerUrl;
	/**
	 * Amount kept as text, so totals need parsing first.
	 */
	private String supportMoney;
	/**
	 * Held as a String rather than a boolean, so any check against it is a text comparison.
	 */
	private String is_self;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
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

	public String getSupportMoney() {
		return supportMoney;
	}

	public void setSupportMoney(String supportMoney) {
		this.supportMoney = supportMoney;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}
}
