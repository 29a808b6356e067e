/*
 * Bundles a balance, the payment options, one voucher and whether that voucher may be used; each
 * value is stored and returned as given, with no checks.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class NewPayment implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 当前用户的余额
	 */
	private String yue = "-1";
	/**
	 * 当前支持的支付方式的列表
	 */
	private ArrayList<Payment> payway;
	/**
	 * 用户的代金券
	 */
	private Voucher vouchers;
	/**
	 * 代金券是否可用
	 */
	private boolean vouchersIsValid;

	/**
	 * yue starts as "-1" rather than null, so this returns "-1" until setYue is called; only
	 * setYue(null) makes it null.
	 */
	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public ArrayList<Payment> getPayway() {
		return payway;
	}

	public void setPayway(ArrayList<Payment> payway) {
		this.payway = payway;
	}

	public Voucher getVouchers() {
		return vouchers;
	}

	public void setVouchers(Voucher vouchers) {
		this.vouchers = vouchers;
	}

	/**
	 * A primitive boolean, so it reads false until set.
	 */
	public boolean isVouchersIsValid() {
		return vouchersIsValid;
	}

	public void setVouchersIsValid(boolean vouchersIsValid) {
		this.vouchersIsValid = vouchersIsValid;
	}

}
