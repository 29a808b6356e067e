/*
 * Holds one row of an order list: id, status code, status text, price and a delete flag. Every
 * field is a string, so the delete flag must be compared by value, for example
 * "true".equals(getCanDelete()), which is also false when the flag is null.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 订单（我的订单列表中）
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderID;
	private String orderStatus;
	private String orderStatusDesc;
	/**
	 * Price kept as text; it is not parsed here.
	 */
	private String dealPrice;
	/**
	 * "true" 时可以删除
	 */
	private String canDelete;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public String getDealPrice() {
		return dealPrice;
	}

	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}
}
