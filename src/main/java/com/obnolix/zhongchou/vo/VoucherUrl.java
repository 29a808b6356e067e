/*
 * Pairs a list of Voucher with the address of the voucher explanation page. It is not
 * Serializable, and both fields stay null until set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 抵用券列表及说明页地址
 */
public class VoucherUrl {
	private ArrayList<Voucher> list;
	/**
	 * 抵用券说明页
	 */
	private String url;

	public ArrayList<Voucher> getList() {
		return list;
	}

	public void setList(ArrayList<Voucher> list) {
		this.list = list;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
