/*
 * Bean with the yue string and an ArrayList of BanlanceItem entries; the list getter returns the
 * stored list itself, or null when unset.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 我的钱包（user/balance）：余额及余额明细
 */
public class Balance {
	private String yue;
	private ArrayList<BanlanceItem> list;

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public ArrayList<BanlanceItem> getList() {
		return list;
	}

	public void setList(ArrayList<BanlanceItem> list) {
		this.list = list;
	}
}
