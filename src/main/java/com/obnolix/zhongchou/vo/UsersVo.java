/*
 * Serializable wrapper for a list of UserVo.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户搜索结果
 */
public class UsersVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so getUsers returns a non-null list unless setUsers is given null.
	 */
	private ArrayList<UserVo> users = new ArrayList<UserVo>();

	public ArrayList<UserVo> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserVo> users) {
		this.users = users;
	}
}
