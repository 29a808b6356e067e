/*
 * Plain holder for one classic project shown in the friend circle, with id, name, cover and three
 * support figures.
 */
package com.obnolix.zhongchou.vo;

/**
 * 朋友圈经典项目
 */
public class ClassicProjectItem {
	private String deal_id;
	private String deal_name;
	private String deal_cover;
	/**
	 * Amount, backer count and percentage are kept as text, not numbers, so arithmetic or sorting
	 * needs parsing first and a malformed value only surfaces at that point.
	 */
	private String support_amount;
	private String support_count;
	private String support_pct;

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getDeal_name() {
		return deal_name;
	}

	public void setDeal_name(String deal_name) {
		this.deal_name = deal_name;
	}

	public String getDeal_cover() {
		return deal_cover;
	}

	public void setDeal_cover(String deal_cover) {
		this.deal_cover = deal_cover;
	}

	public String getSupport_amount() {
		return support_amount;
	}

	public void setSupport_amount(String support_amount) {
		this.support_amount = support_amount;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public String getSupport_pct() {
		return support_pct;
	}

	public void setSupport_pct(String support_pct) {
		this.support_pct = support_pct;
	}
}
