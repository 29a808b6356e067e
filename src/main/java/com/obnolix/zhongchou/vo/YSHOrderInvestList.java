/*
 * Pairs a list of YSHOrderInvest orders with a total count kept as a string; the holder itself is
 * not Serializable.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 股权投资订单列表
 */
public class YSHOrderInvestList {
	private String total;
	private List<YSHOrderInvest> order;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<YSHOrderInvest> getOrder() {
		return order;
	}

	public void setOrder(List<YSHOrderInvest> order) {
		this.order = order;
	}
}
