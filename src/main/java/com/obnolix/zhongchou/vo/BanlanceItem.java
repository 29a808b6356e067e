/*
 * Bean for one record of the balance detail list: six strings, each with a plain getter and
 * setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 余额明细的一条记录
 */
public class BanlanceItem {
	private String status;
	/**
	 * The amount is a string; a reader that sums or compares amounts has to parse it and allow for
	 * null.
	 */
	private String money;
	/**
	 * Kept as a raw string; no parsing or formatting happens here.
	 */
	private String create_time;
	private String type;
	private String description;
	private String reason;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
