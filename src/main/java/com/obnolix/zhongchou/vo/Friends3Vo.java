/*
 * One row of a mixed list in which header rows and friend rows share this type; callers branch on
 * title before reading friend.
 */
package com.obnolix.zhongchou.vo;

/**
 * 第三方好友列表的一行：title 不为 null 时是分组标题，否则是好友 friend，type 为按钮文字
 */
public class Friends3Vo {
	private String title;
	private String type;
	private UserVo friend;
	/**
	 * Primitive boolean, false until set; no other setter changes it.
	 */
	private boolean hasClick;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public UserVo getFriend() {
		return friend;
	}

	public void setFriend(UserVo friend) {
		this.friend = friend;
	}

	public boolean isHasClick() {
		return hasClick;
	}

	public void setHasClick(boolean hasClick) {
		this.hasClick = hasClick;
	}
}
