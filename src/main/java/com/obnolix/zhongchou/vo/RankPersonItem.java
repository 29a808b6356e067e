/*
 * One supporter ranking entry: user id, name, avatar, total amount and a supporter total, with the
 * numbers kept as strings. There is no rank field, so an entry's rank comes from its position in
 * RankPersonList.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 支持者排行项
 */
public class RankPersonItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userID;
	private String userName;
	private String headerUrl;
	/**
	 * Parse the amount before sorting or adding, because as text "100" sorts before "20".
	 */
	private String totalAmount;
	private String totalSupporter;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalSupporter() {
		return totalSupporter;
	}

	public void setTotalSupporter(String totalSupporter) {
		this.totalSupporter = totalSupporter;
	}
}
