/*
 * Serializable result of a real-name authentication check: status and type strings plus a nested
 * AuthInfo holding the submitted name and card values.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户实名认证状态
 */
public class CheckUserAuth implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private String type;
	/**
	 * Stays null until set, so check it before reading true_name or card.
	 */
	private AuthInfo auth_info;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public AuthInfo getAuth_info() {
		return auth_info;
	}

	public void setAuth_info(AuthInfo auth_info) {
		this.auth_info = auth_info;
	}

	/**
	 * 已提交的认证资料
	 */
	public static class AuthInfo implements Serializable {
		/**
		 * The nested class carries its own serialVersionUID and is static, so it serializes
		 * without any reference to an outer CheckUserAuth.
		 */
		private static final long serialVersionUID = 1L;

		private String true_name;
		private String card;

		public String getTrue_name() {
			return true_name;
		}

		public void setTrue_name(String true_name) {
			this.true_name = true_name;
		}

		public String getCard() {
			return card;
		}

		public void setCard(String card) {
			this.card = card;
		}
	}
}
