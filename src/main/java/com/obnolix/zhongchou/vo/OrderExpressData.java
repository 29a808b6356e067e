/*
 * Holds one tracking record: a text line in context and its time, both strings. The time is not
 * parsed, so ordering records by it needs parsing by the caller.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 物流跟踪记录
 */
public class OrderExpressData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String context;
	private String time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
