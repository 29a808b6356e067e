/*
 * Serializable user entry shared by the search results in UsersVo and the friend lists in
 * SnsFriendsVo. It holds an id, name, avatar and a status string, all passed through unchanged by
 * their accessors.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户（搜索结果、第三方平台好友）
 */
public class UserVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userID;
	private String userName;
	private String avatar;
	/**
	 * 与当前用户的好友状态
	 */
	private String status;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
