/*
 * Pairs a string total count with one list of FriendSupport records; nothing ties the count to the
 * list's size.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈项目的支持列表，count 为总数
 */
public class Friendsupport_list {
	private String count;
	private ArrayList<FriendSupport> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<FriendSupport> getList() {
		return list;
	}

	public void setList(ArrayList<FriendSupport> list) {
		this.list = list;
	}
}
