/*
 * Serializable holder for a single equity project label: one name string with its getter and
 * setter.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 股权项目的标签
 */
public class YSHLabel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String label_name;

	public String getLabel_name() {
		return label_name;
	}

	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}
}
