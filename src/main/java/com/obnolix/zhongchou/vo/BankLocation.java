/*
 * Tree node bean: each BankLocation has an id, a name and a list of BankLocation children, so one
 * type holds both levels.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 开户行所在地：省份及其城市（城市没有下级，cityList 为空）
 */
public class BankLocation {
	private String id;
	private String name;
	/**
	 * Nothing initializes this list, so readers walking the tree must allow for null as well as
	 * for an empty list.
	 */
	private ArrayList<BankLocation> cityList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<BankLocation> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<BankLocation> cityList) {
		this.cityList = cityList;
	}
}
