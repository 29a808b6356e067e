/*
 * Serializable holder of the user's verification state. idCard is kept as a string flag, not as a
 * boolean.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户认证信息
 */
public class UserAuthInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * "1" 已实名认证
	 */
	private String idCard;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
