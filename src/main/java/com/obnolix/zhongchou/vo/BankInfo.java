/*
 * Serializable bean of four strings, bankID, userName, idCard and mobile, each with a plain getter
 * and setter; nothing checks their format.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 发起人的收款人信息
 */
public class BankInfo implements Serializable {
	/**
	 * A fixed id, so serialized instances stay readable while the fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String bankID;
	private String userName;
	private String idCard;
	private String mobile;

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
