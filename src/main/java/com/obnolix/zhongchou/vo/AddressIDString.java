/*
 * Bean wrapping the single addressID string, with a plain getter and setter.
 */
package com.obnolix.zhongchou.vo;

/**
 * 新增收货地址后返回的地址 id
 */
public class AddressIDString {
	private String addressID;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}
}
