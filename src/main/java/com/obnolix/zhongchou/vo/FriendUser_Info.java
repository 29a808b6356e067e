/*
 * Plain holder for a friend-circle project's initiator: display name, avatar image, province and
 * city, each a string set without checks.
 */
package com.obnolix.zhongchou.vo;

/**
 * 朋友圈项目的发起人
 */
public class FriendUser_Info {
	private String user_name;
	private String head_img;
	/**
	 * Province and city are separate fields, so a combined location is built by the caller.
	 */
	private String province;
	private String city;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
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
}
