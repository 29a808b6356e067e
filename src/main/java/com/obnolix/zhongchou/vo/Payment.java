/*
 * Pairs a payment channel id with its limit amount, both kept as given strings, so callers must
 * parse the limit before comparing amounts.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 支付方式
 */
public class Payment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String paymentID;
	/**
	 * 限额
	 */
	private String limitAmount;

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	public String getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(String limitAmount) {
		this.limitAmount = limitAmount;
	}
}
