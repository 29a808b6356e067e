/*
 * Bean with the single bank_name string and its getter and setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 可绑定的银行
 */
public class Bank {
	private String bank_name;

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
}
