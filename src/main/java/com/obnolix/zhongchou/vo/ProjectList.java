/*
 * One project the current user has supported, together with the order behind that support. It
 * holds the project id, name, image, status, type code, and the money and number of supports as
 * strings, so totals need parsing. The order is held by reference, and the getter returns that
 * same Order object.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 我支持的项目（带订单）
 */
public class ProjectList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String projectID;
	private String name;
	private String imageUrl;
	private String status;
	/**
	 * Type code kept as text. It is not interpreted anywhere in this class.
	 */
	private String projectType;
	private String supportMoney;
	private String supportCount;
	/**
	 * ProjectList is Serializable, but writing one out succeeds only if Order is Serializable too.
	 */
	private Order order;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getSupportMoney() {
		return supportMoney;
	}

	public void setSupportMoney(String supportMoney) {
		this.supportMoney = supportMoney;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
