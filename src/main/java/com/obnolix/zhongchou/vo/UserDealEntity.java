/*
 * Wraps a list of UserDeal records as user_project; toString prints each element through
 * UserDeal's own toString, so one call shows every field of every record.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的跟投约投列表实体
 * 
 */
public class UserDealEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户项目列表
	 */
	private ArrayList<UserDeal> user_project;

	public ArrayList<UserDeal> getUser_project() {
		return user_project;
	}

	public void setUser_project(ArrayList<UserDeal> user_project) {
		this.user_project = user_project;
	}

	@Override
	public String toString() {
		return "UserDealEntity [user_project=" + user_project + "]";
	}
}
