/*
 * Serializable key/value pair for the action behind a link in topic content. SquareItem holds one
 * of these as its action field.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 话题内容中链接的动作
 */
public class SquareAction implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String val;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
