/*
 * Describes one reward tier of a project: ids and type codes, title, reward text, prices, limit
 * and backer count, delivery time and fee, whether it can still be backed, images, discount data,
 * and three fields for a discount countdown. Money and count fields are strings as received, so
 * callers parse them, and a limit of "0" means unlimited. The countdown starts at state 3 with
 * both remaining times at 0, and it changes only through its setters. Code that shows the
 * countdown must therefore compute it from discountData and set it first.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目回报内容
 */
public class ProductSupportContent implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * itemType "2" means support given with no reward, so code that needs a reward should check
	 * this before reading repay.
	 */
	private String itemID;
	/**
	 * 回报类型，"2" 为无私支持
	 */
	private String itemType;
	private String return_type;
	private String title;
	/**
	 * 回报内容
	 */
	private String repay;
	/**
	 * Original price and support amount are both text, so compute any discount only after parsing
	 * both.
	 */
	private String originalPrice;
	private String supportAmount;
	/**
	 * 限额，"0" 为不限
	 */
	private String limit;
	private String supportCount;
	/**
	 * 回报时间
	 */
	private String time;
	private String deliveryFee;
	/**
	 * Integer, unlike the string field of the same name in Project, so it may be null. Unboxing it
	 * to int without a null check throws NullPointerException.
	 */
	private Integer can_be_support;
	/**
	 * Concrete ArrayList of image URL strings. The getter returns the stored list, not a copy.
	 */
	private ArrayList<String> imageUrls;
	private DiscountData discountData;
	/**
	 * 优惠倒计时状态：0 未开始，1 进行中，2 已结束，3 尚未按时间算出
	 */
	private int state = 3;
	/**
	 * Remaining times are plain ints set by the caller. Nothing here keeps them consistent with
	 * state.
	 */
	private int startRemainTime;
	private int endRemainTime;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getReturn_type() {
		return return_type;
	}

	public void setReturn_type(String return_type) {
		this.return_type = return_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRepay() {
		return repay;
	}

	public void setRepay(String repay) {
		this.repay = repay;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getSupportAmount() {
		return supportAmount;
	}

	public void setSupportAmount(String supportAmount) {
		this.supportAmount = supportAmount;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public Integer getCan_be_support() {
		return can_be_support;
	}

	public void setCan_be_support(Integer can_be_support) {
		this.can_be_support = can_be_support;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public DiscountData getDiscountData() {
		return discountData;
	}

	public void setDiscountData(DiscountData discountData) {
		this.discountData = discountData;
	}

	/**
	 * Returns 3 until setState is called, meaning the countdown has not been worked out yet. 0, 1
	 * and 2 mean not started, running and ended.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStartRemainTime() {
		return startRemainTime;
	}

	public void setStartRemainTime(int startRemainTime) {
		this.startRemainTime = startRemainTime;
	}

	public int getEndRemainTime() {
		return endRemainTime;
	}

	public void setEndRemainTime(int endRemainTime) {
		this.endRemainTime = endRemainTime;
	}
}
