/*
 * Holds a subscription count and the list of SubscribeItem entries, each set on its own.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 已订阅数量和列表
 */
public class Subscribe {
	/**
	 * Kept as text and never derived from subscribe_list, so it can differ from the list's size.
	 */
	private String count;
	private ArrayList<SubscribeItem> subscribe_list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<SubscribeItem> getSubscribe_list() {
		return subscribe_list;
	}

	public void setSubscribe_list(ArrayList<SubscribeItem> subscribe_list) {
		this.subscribe_list = subscribe_list;
	}
}
