/*
 * Serializable page of reservation orders: a list of YSHOrderReserve plus a total count kept as a
 * string, which is never checked against the list's size.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权预约订单列表
 */
public class YSHOrderReserveList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String total;
	private List<YSHOrderReserve> order;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<YSHOrderReserve> getOrder() {
		return order;
	}

	public void setOrder(List<YSHOrderReserve> order) {
		this.order = order;
	}
}
