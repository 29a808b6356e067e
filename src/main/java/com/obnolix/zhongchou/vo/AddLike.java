/*
 * Bean holding the like_id string, with a plain getter and setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 点赞结果
 */
public class AddLike {
	private String like_id;

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}
}
