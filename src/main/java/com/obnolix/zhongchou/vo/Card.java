/*
 * Plain holder for one project card in a list or search result, pairing two possible identifiers
 * with display text and progress figures. Every field is a String, so counts and amounts are kept
 * as received and callers parse them before any arithmetic.
 */
package com.obnolix.zhongchou.vo;

/**
 * 项目列表/搜索结果中的一张项目卡片。is_ysh 为 "true" 时是股权项目（用 deal_id），否则用 projectID
 */
public class Card {
	private String projectID;
	private String deal_id;
	/**
	 * Held as text rather than a boolean, so choosing between deal_id and projectID is a string
	 * comparison, and a null value must be handled before calling methods on it.
	 */
	private String is_ysh;
	private String name;
	private String imageUrl;
	/**
	 * Progress, target, shown amount and supporter count are separate strings; nothing here keeps
	 * them consistent, so setting one leaves the others unchanged.
	 */
	private String progress;
	private String status;
	private String target_fund;
	private String sub_amount_show;
	private String support_count;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getIs_ysh() {
		return is_ysh;
	}

	public void setIs_ysh(String is_ysh) {
		this.is_ysh = is_ysh;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTarget_fund() {
		return target_fund;
	}

	public void setTarget_fund(String target_fund) {
		this.target_fund = target_fund;
	}

	public String getSub_amount_show() {
		return sub_amount_show;
	}

	public void setSub_amount_show(String sub_amount_show) {
		this.sub_amount_show = sub_amount_show;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}
}
