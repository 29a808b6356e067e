/*
 * Pairs a total count, kept as a string, with one list of FriendUpdate items; nothing ties the
 * count to the list's size.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈项目的更新列表，count 为总数
 */
public class FriendUpdate_news {
	private String count;
	private ArrayList<FriendUpdate> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<FriendUpdate> getList() {
		return list;
	}

	public void setList(ArrayList<FriendUpdate> list) {
		this.list = list;
	}
}
