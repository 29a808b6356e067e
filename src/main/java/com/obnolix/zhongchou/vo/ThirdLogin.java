/*
 * Holds a login token and a Credit object; it is Serializable, so writing it out also needs any
 * non-null Credit value to be serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class ThirdLogin implements Serializable {
	private static final String TAG = "ThirdLogin";
	private static final long serialVersionUID = 1L;

	private String token;
	/**
	 * 增加的信誉分数
	 */
	private Credit addCredits;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Credit getAddCredits() {
		return addCredits;
	}

	public void setAddCredits(Credit addCredits) {
		this.addCredits = addCredits;
	}

	@Override
	public String toString() {
		return "ThirdLoginThirdLogin [token=" + token + ", addCredits="
				+ addCredits + "]";
	}
	
}
