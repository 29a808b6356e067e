/*
 * Serializable category record with id, name, image, H5 page url and the launchShow flag.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目分类。launchShow 为 1 时可在发起项目时选择
 */
public class Classify implements Serializable {
	private static final long serialVersionUID = 1L;

	private String categoryID;
	private String name;
	private String imageUrl;
	private String h5Url;
	/**
	 * Primitive int, so an unset value reads as 0, which differs from 1, and the category is then
	 * not among those offered when launching a project.
	 */
	private int launchShow;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public int getLaunchShow() {
		return launchShow;
	}

	public void setLaunchShow(int launchShow) {
		this.launchShow = launchShow;
	}
}
