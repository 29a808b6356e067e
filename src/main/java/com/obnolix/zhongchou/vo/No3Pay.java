/*
 * Carries one pay result string, null until set.
 */
package com.obnolix.zhongchou.vo;

public class No3Pay {
	private String payResult;

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

}
