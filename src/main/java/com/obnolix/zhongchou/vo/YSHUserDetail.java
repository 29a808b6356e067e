/*
 * Holds two whole-number amounts and three string-to-string maps. The setters keep the map objects
 * as passed, so later changes to a caller's map show through the getters.
 */
package com.obnolix.zhongchou.vo;

import java.util.HashMap;

public class YSHUserDetail {
	/**
	 * Primitive longs default to zero, so an unset amount cannot be told from an explicit zero.
	 */
	private long limitPrice; // 成功领投金额
	private long targetFund; // 目标金额
	private HashMap<String, String> info; // 职位
	private HashMap<String, String> income; // 利润
	private HashMap<String, String> roe; // 资产回报率

	public long getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(long limitPrice) {
		this.limitPrice = limitPrice;
	}

	public long getTargetFund() {
		return targetFund;
	}

	public void setTargetFund(long targetFund) {
		this.targetFund = targetFund;
	}

	public HashMap<String, String> getInfo() {
		return info;
	}

	public void setInfo(HashMap<String, String> info) {
		this.info = info;
	}

	public HashMap<String, String> getIncome() {
		return income;
	}

	public void setIncome(HashMap<String, String> income) {
		this.income = income;
	}

	public HashMap<String, String> getRoe() {
		return roe;
	}

	public void setRoe(HashMap<String, String> roe) {
		this.roe = roe;
	}
}
