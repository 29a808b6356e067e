/*
 * One courier company held as an id/name pair, both strings; ExpressList holds these in a list.
 */
package com.obnolix.zhongchou.vo;

/**
 * 快递公司
 */
public class Express {
	private String expressID;
	private String expressName;

	public String getExpressID() {
		return expressID;
	}

	public void setExpressID(String expressID) {
		this.expressID = expressID;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
}
