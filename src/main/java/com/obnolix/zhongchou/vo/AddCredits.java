/*
 * Bean with one string, reason, read and written through its getter and setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 返回数据中附带的积分奖励，reason 为奖励原因
 */
public class AddCredits {
	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
