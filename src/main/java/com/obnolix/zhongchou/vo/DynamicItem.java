/*
 * Serializable entry for one project update in the message center: project id, name, image,
 * content text, an unread count, a project status and the posting user as an Owner.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 消息中心的项目动态。count 为未读数，status 为项目状态（0..7）
 */
public class DynamicItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String projectID;
	private String name;
	private String imageUrl;
	private String content;
	/**
	 * Primitive int, so an unset count reads as 0 unread.
	 */
	private int count;
	/**
	 * Boxed Integer: null means no status was set, and switching on it directly throws
	 * NullPointerException.
	 */
	private Integer status;
	/**
	 * Owner must also be Serializable for an instance carrying a user to serialize.
	 */
	private Owner user;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Owner getUser() {
		return user;
	}

	public void setUser(Owner user) {
		this.user = user;
	}
}
