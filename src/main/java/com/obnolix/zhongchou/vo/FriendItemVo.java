/*
 * Serializable row for a user in a friends or follow list: id, name, avatar, intro, a source code,
 * relation and status strings, contact name and info, and an AuthInfo.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 好友/关注列表中的用户。source: 0..3 为来源；relation 为关注关系
 */
public class FriendItemVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userID;
	private String name;
	private String headerUrl;
	private String intro;
	/**
	 * Primitive int, so an unset source reads as 0, which falls inside the 0..3 range and cannot
	 * be told apart from a real 0.
	 */
	private int source;
	/**
	 * Relation and status are text, so any check on them is a string comparison, and a null value
	 * must be checked first.
	 */
	private String relation;
	private String status;
	private String contact_name;
	private String contact_info;
	/**
	 * AuthInfo must be Serializable too, or serializing an instance that has it set throws
	 * NotSerializableException.
	 */
	private AuthInfo authInfo;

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_info() {
		return contact_info;
	}

	public void setContact_info(String contact_info) {
		this.contact_info = contact_info;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}
}
