/*
 * Carries an error code and message to callbacks; errors raised on the client here use code -1.
 */
package com.obnolix.zhongchou.api;

public class ErrorResult {

	private int code;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
