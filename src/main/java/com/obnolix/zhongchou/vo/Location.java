/*
 * Holds a province and city as two independent strings; neither setter checks that the city
 * belongs to the province, and both default to null.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户所在地
 */
public class Location implements Serializable {
	private static final long serialVersionUID = 1L;

	private String province;
	private String city;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
