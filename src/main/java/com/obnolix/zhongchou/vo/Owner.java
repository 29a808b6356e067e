/*
 * Holds one user's public profile (id, display name, avatar URL, province, city and intro) plus
 * two facts relative to the viewer: the relation code and whether this is the signed-in user.
 * PrivateMessageVo uses it for both sender and receiver. All values are strings except the boolean
 * is_self, and the class is Serializable so it can be written out as one unit.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户（项目发起人、私信双方等）
 */
public class Owner implements Serializable {

	/**
	 * Fixed version id. Java serialization rejects stored copies whose id differs, so change it
	 * only if old saved instances may be lost.
	 */
	private static final long serialVersionUID = 1L;
	private String userID;
	private String name;
	private String headerUrl;
	private String province;
	private String city;
	/**
	 * 个人简介
	 */
	private String intro;
	/**
	 * 与当前用户的关系："0" 无，"1" 好友，"2" 已关注对方，"3" 对方关注了自己
	 */
	private String relation;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * The boolean getter uses the get prefix here, while ProductDetailCommentOwner and
	 * ProductDetailLauncher use isIs_self for the same field.
	 */
	public boolean getIs_self() {
		return is_self;
	}

	public void setIs_self(boolean is_self) {
		this.is_self = is_self;
	}
}
