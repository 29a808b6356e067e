/*
 * Holds one string, descriptionH5, exposed through a plain getter and setter.
 */
package com.obnolix.zhongchou.vo;

public class YSHIntro {
	private String descriptionH5;

	public String getDescriptionH5() {
		return descriptionH5;
	}

	public void setDescriptionH5(String descriptionH5) {
		this.descriptionH5 = descriptionH5;
	}
}
