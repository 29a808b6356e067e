/*
 * Serializable pair of strings: the credit count, kept as text rather than a number, and an
 * associated url.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户信誉分
 */
public class Credits implements Serializable {
	private static final long serialVersionUID = 1L;

	private String count;
	private String url;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
