/*
 * Wraps the courier list under the field name expresslist; the list is null until set.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 快递公司列表
 */
public class ExpressList {
	private List<Express> expresslist;

	public List<Express> getExpresslist() {
		return expresslist;
	}

	public void setExpresslist(List<Express> expresslist) {
		this.expresslist = expresslist;
	}
}
