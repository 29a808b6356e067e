/*
 * Serializable pair of bank name and card number, both plain strings. card_no is stored and
 * returned exactly as set, with no masking or formatting here.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户绑定的银行卡
 */
public class UserBankInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bank;
	private String card_no;

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
}
