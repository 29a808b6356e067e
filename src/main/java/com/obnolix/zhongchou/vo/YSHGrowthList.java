/*
 * Pairs a list of YSHGrowth updates with a total count kept as a string; unlike its items, this
 * holder is not Serializable.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 股权项目动态列表
 */
public class YSHGrowthList {
	private String total;
	private List<YSHGrowth> growth;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<YSHGrowth> getGrowth() {
		return growth;
	}

	public void setGrowth(List<YSHGrowth> growth) {
		this.growth = growth;
	}
}
