/*
 * Bean pairing a status string with true_name; both have plain getters and setters with no checks,
 * so either may be null.
 */
package com.obnolix.zhongchou.vo;

/**
 * 实名认证信息（提现绑卡用）
 */
public class AuthenticationInfo {
	private String status;
	private String true_name;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}
}
