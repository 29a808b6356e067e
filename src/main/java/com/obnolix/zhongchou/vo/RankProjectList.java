/*
 * Project ranking as a list of RankProjectItem entries in their given order. It may be null until
 * set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 项目排行
 */
public class RankProjectList {
	private ArrayList<RankProjectItem> data;

	public ArrayList<RankProjectItem> getData() {
		return data;
	}

	public void setData(ArrayList<RankProjectItem> data) {
		this.data = data;
	}
}
