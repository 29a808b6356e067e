/*
 * One category filter option held as a name and a value string, serializable so it can travel
 * inside GqCategory's category list.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 筛选条件：分类
 */
public class Categories implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
