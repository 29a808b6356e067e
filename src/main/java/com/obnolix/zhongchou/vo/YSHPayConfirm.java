/*
 * Holds what a payment confirmation shows for an equity project: the name, an amount, a subscribed
 * amount and a security amount, all strings. The holder does not implement Serializable.
 */
package com.obnolix.zhongchou.vo;

/**
 * 股权项目支付确认信息
 */
public class YSHPayConfirm {
	private String name;
	private String amount;
	private String sub_amount;
	/**
	 * 担保金额
	 */
	private String security_amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSub_amount() {
		return sub_amount;
	}

	public void setSub_amount(String sub_amount) {
		this.sub_amount = sub_amount;
	}

	public String getSecurity_amount() {
		return security_amount;
	}

	public void setSecurity_amount(String security_amount) {
		this.security_amount = security_amount;
	}
}
