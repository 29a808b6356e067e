/*
 * The project an order belongs to: id, name, image, brief, share link, status and a flag for
 * whether the user can support it again. Every field is a string with no default, so each one
 * stays null until its setter is called.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 订单所属的项目
 */
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;
	private String projectID;
	private String name;
	private String imageUrl;
	private String brief;
	private String shareUrl;
	/**
	 * Status code kept as text. It is not interpreted anywhere in this class.
	 */
	private String status;
	/**
	 * "1" 可以再次支持
	 */
	private String can_be_support;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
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

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Compare with "1".equals(getCan_be_support()), so that a null flag gives false instead of
	 * throwing.
	 */
	public String getCan_be_support() {
		return can_be_support;
	}

	public void setCan_be_support(String can_be_support) {
		this.can_be_support = can_be_support;
	}
}
