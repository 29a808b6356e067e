/*
 * Plain holder for one support record on a friend-circle project: supporter name, total price,
 * memo, and the payment time both as display text and as a timestamp string.
 */
package com.obnolix.zhongchou.vo;

/**
 * 朋友圈项目的一条支持记录
 */
public class FriendSupport {
	private String user_name;
	private String total_price;
	private String support_memo;
	/**
	 * pay_time_show and pay_timestamp are separate strings; nothing here keeps them in step, so
	 * setting one leaves the other unchanged.
	 */
	private String pay_time_show;
	private String pay_timestamp;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getSupport_memo() {
		return support_memo;
	}

	public void setSupport_memo(String support_memo) {
		this.support_memo = support_memo;
	}

	public String getPay_time_show() {
		return pay_time_show;
	}

	public void setPay_time_show(String pay_time_show) {
		this.pay_time_show = pay_time_show;
	}

	public String getPay_timestamp() {
		return pay_timestamp;
	}

	public void setPay_timestamp(String pay_timestamp) {
		this.pay_timestamp = pay_timestamp;
	}
}
