/*
 * Holds one lottery project row. Every value, including progress, support amount and support
 * count, is kept as a string, so callers must parse numbers themselves and handle null or
 * non-numeric text. Unlike most of its sibling beans it is not Serializable, so it cannot be put
 * into an Intent as a Serializable extra.
 */
package com.obnolix.zhongchou.vo;

/**
 * 抽奖项目
 */
public class Lottery {
	private String deal_id;
	private String name;
	private String imageUrl;
	private String status;
	private String progress;
	private String support_amount;
	private String support_count;

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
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
}
