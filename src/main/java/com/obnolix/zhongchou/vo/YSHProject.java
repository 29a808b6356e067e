/*
 * Serializable value object for one project entry: identifier, cover, name, progress, total and
 * remaining days, and two fund amounts. Every field has a plain getter and setter that store or
 * return it without checks or conversion.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class YSHProject implements Serializable  {
	/**
	 * Fixed version stamp for Java serialization; a stream written under a different value fails
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * dealId and cover are public, so callers can also read or write them directly, bypassing the
	 * accessors.
	 */
	public String dealId;
    public String cover;
    private String dealName;
    /**
     * Boxed types let progress and the day counts stay null when unset.
     */
    private Long progress;  // 完成进度
    private Integer dayLeft;  // 剩余的天数
    private Integer days;  // 总的天数
    /**
     * Fund amounts are kept as text, so no numeric parsing happens here.
     */
    private String confirmFund; // 已完成资金 
    private String targetFund; // 换取股权方式资金 
    
	public String getConfirmFund() {
		return confirmFund;
	}

	public void setConfirmFund(String confirmFund) {
		this.confirmFund = confirmFund;
	}

	public String getTargetFund() {
		return targetFund;
	}

	public void setTargetFund(String targetFund) {
		this.targetFund = targetFund;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}
	
	public Long getProgress() {
		return progress;
	}

	public void setProgress(Long progress) {
		this.progress = progress;
	}

	public Integer getDayLeft() {
		return dayLeft;
	}

	public void setDayLeft(Integer dayLeft) {
		this.dayLeft = dayLeft;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}
}
