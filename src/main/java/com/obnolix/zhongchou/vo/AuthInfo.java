/*
 * Serializable bean with one string field, idCard.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 认证信息，idCard 为 "1" 表示已实名认证
 */
public class AuthInfo implements Serializable {
	/**
	 * A fixed id, so serialized instances stay readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String idCard;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
