/*
 * Serializable bean with one string, branch, plus a fixed serialVersionUID so stored instances
 * stay readable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 银行支行
 */
public class BankBranch implements Serializable {
	private static final long serialVersionUID = 1L;

	private String branch;

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}
}
