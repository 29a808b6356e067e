/*
 * Bean holding a single result string with a plain getter and setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 绑定银行卡/提现的结果
 */
public class BindBank {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
