/*
 * Pairs a discount address with a list of NewProduct cards; the list is the caller's own object,
 * not a copy, and it is null until set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 新手福利项目
 */
public class NoviceProduct {
	private String discountUrl;
	private ArrayList<NewProduct> list;

	public String getDiscountUrl() {
		return discountUrl;
	}

	public void setDiscountUrl(String discountUrl) {
		this.discountUrl = discountUrl;
	}

	public ArrayList<NewProduct> getList() {
		return list;
	}

	public void setList(ArrayList<NewProduct> list) {
		this.list = list;
	}
}
