/*
 * Identifies who wrote a comment: user id, name, avatar URL and whether that person is the
 * signed-in user. It has the same fields as ProductDetailLauncher but is a separate type, so
 * neither can be passed where the other is expected.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 评论的发表人
 */
public class ProductDetailCommentOwner implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userID;
	private String name;
	private String headerUrl;
	/**
	 * 是否是当前登录用户
	 */
	private boolean is_self;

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

	/**
	 * Defaults to false until set, so an author counts as someone else unless the data marks them
	 * as the current user.
	 */
	public boolean isIs_self() {
		return is_self;
	}

	public void setIs_self(boolean is_self) {
		this.is_self = is_self;
	}
}
