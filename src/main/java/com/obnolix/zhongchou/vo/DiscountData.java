/*
 * Serializable description of a reward's discount: name, promotional price, countdown flag and
 * three time strings, all kept as text.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 回报的优惠信息。isCountDown 为 "1" 时按 nowTime/startTime/endTime 倒计时
 */
public class DiscountData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String promotionPrice;
	/**
	 * Text flag, so a check against "1" is a string comparison, and a null value must not be
	 * dereferenced.
	 */
	private String isCountDown;
	/**
	 * All three times are strings, so a countdown needs them parsed first; nowTime travels with
	 * the object rather than coming from the device clock.
	 */
	private String nowTime;
	private String startTime;
	private String endTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getIsCountDown() {
		return isCountDown;
	}

	public void setIsCountDown(String isCountDown) {
		this.isCountDown = isCountDown;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
