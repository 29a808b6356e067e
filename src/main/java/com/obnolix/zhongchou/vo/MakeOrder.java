/*
 * Holds the order id returned when an order is created; it stays null until set.
 */
package com.obnolix.zhongchou.vo;

/**
 * 下单结果
 */
public class MakeOrder {
	private String order_id;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}
