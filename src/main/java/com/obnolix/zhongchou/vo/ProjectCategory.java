/*
 * One project category: its id, display name and icon. All three are strings kept as received.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目类别
 */
public class ProjectCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
