/*
 * Supporter ranking as a list of RankPersonItem entries in their given order. It may be null until
 * set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 支持者排行
 */
public class RankPersonList {
	private ArrayList<RankPersonItem> data;

	public ArrayList<RankPersonItem> getData() {
		return data;
	}

	public void setData(ArrayList<RankPersonItem> data) {
		this.data = data;
	}
}
