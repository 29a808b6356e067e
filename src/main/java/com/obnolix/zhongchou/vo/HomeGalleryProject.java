/*
 * Serializable home banner entry with project id, category id, title, image, H5 url and a type
 * string; which id or url a tap uses depends on type.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 首页广告/专题/公告。type 决定点击后的去向
 */
public class HomeGalleryProject implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields not needed for a given type stay null unless set, so read only those that type uses.
	 */
	private String projectID;
	private String categoryID;
	private String title;
	private String imageUrl;
	private String h5Url;
	/**
	 * Kept as a String, so any routing on it compares text, and a null value must be checked
	 * before calling methods on it.
	 */
	private String type;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
