/*
 * Groups support counters and a list of ProjectList entries, each a plain field with its own
 * getter and setter and no logic linking them.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

public class Support {
	/**
	 * The only count held as an int, so it defaults to 0 while the String counts default to null.
	 */
	private int allCount;

	public String getUnpayCount() {
		return unpayCount;
	}

	public void setUnpayCount(String unpayCount) {
		this.unpayCount = unpayCount;
	}

	public String getPaidCount() {
		return paidCount;
	}

	public void setPaidCount(String paidCount) {
		this.paidCount = paidCount;
	}

	public String getDeliveryedCount() {
		return deliveryedCount;
	}

	public void setDeliveryedCount(String deliveryedCount) {
		this.deliveryedCount = deliveryedCount;
	}

	public ArrayList<ProjectList> getProjectList() {
		return projectList;
	}

	public void setProjectList(ArrayList<ProjectList> projectList) {
		this.projectList = projectList;
	}

	/**
	 * Declared after the accessors that use them; the order of field declarations has no effect on
	 * access within the class.
	 */
	private String unpayCount;
	private String paidCount;
	private String deliveryedCount;
	private ArrayList<ProjectList> projectList;

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

}
