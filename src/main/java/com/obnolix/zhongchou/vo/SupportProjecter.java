/*
 * Serializable row for one project supporter's order: who supported, the order id and type, the
 * amount and count, and the delivery status. Amounts and status codes are strings taken as given;
 * is_self is the one boolean.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目支持者（订单）
 */
public class SupportProjecter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userID;
	private String name;
	private String headerUrl;
	private String orderID;
	/**
	 * "3" 为预约
	 */
	private String orderType;
	/**
	 * Money and count stay strings, so any sum or comparison needs parsing by the caller.
	 */
	private String supportMoney;
	private String supportCount;
	/**
	 * 发货状态 "0".."3"
	 */
	private String deliveryStatus;
	/**
	 * A boolean defaulting to false. Its accessors use the get/set prefix with the field name as
	 * it stands.
	 */
	private boolean is_self;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getSupportMoney() {
		return supportMoney;
	}

	public void setSupportMoney(String supportMoney) {
		this.supportMoney = supportMoney;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	/**
	 * Returns false for a new object until setIs_self(true) is called.
	 */
	public boolean getIs_self() {
		return is_self;
	}

	public void setIs_self(boolean is_self) {
		this.is_self = is_self;
	}
}
