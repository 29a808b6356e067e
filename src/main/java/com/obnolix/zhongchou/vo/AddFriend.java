/*
 * Bean for the friend-request list: the FriendVo entries and the timestamp string, each with a
 * plain getter and setter that performs no checks.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 好友请求列表（user/getrequestlist）
 */
public class AddFriend {
	private List<FriendVo> userlist;
	/**
	 * 下次请求使用的时间戳
	 */
	private String timestamp;

	public List<FriendVo> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<FriendVo> userlist) {
		this.userlist = userlist;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
