/*
 * Flattened row for a friend's project detail list. One class carries fields for three kinds of
 * row, and type says which group applies: 0 uses the update fields, 1 the introduction text and
 * images, and 2 the donate fields. Nothing here ties the other groups to type or clears them, so
 * readers must switch on type before reading any field. Like ProjectDetailFriend, it does not
 * implement Serializable.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 朋友项目详情列表中的一行（项目介绍、进展或支持）
 */
public class ProjectFriend {
	/**
	 * 0 进展，1 项目介绍，2 支持
	 */
	private int type;
	/**
	 * Introduction text, meaningful when type is 1. The image list alongside it holds URL strings.
	 */
	private String projectIntroduce;
	private ArrayList<String> introduceImages;
	/**
	 * The update fields from updateId to updateMoreAndLast serve rows of type 0, and all of them
	 * are strings.
	 */
	private String updateId;
	private String updateCount;
	private String updateContent;
	private String updateTime;
	private String updateImageUrl;
	/**
	 * Position is a string for updates but an int for donations, so the two cannot be compared
	 * without converting one of them.
	 */
	private String updatePosition;
	private String updateMoreAndLast;
	/**
	 * The int donate fields default to 0 until set. Their values are not defined in this class.
	 */
	private int donateType;
	private int donatePosition;
	/**
	 * The donate string fields serve rows of type 2. Money and count are text, so parse them
	 * before doing arithmetic.
	 */
	private String donateCount;
	private String donateName;
	private String donateMoney;
	private String donateTime;
	private String donateContent;

	/**
	 * A new instance has type 0, so it reads as an update row until setType is called.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProjectIntroduce() {
		return projectIntroduce;
	}

	public void setProjectIntroduce(String projectIntroduce) {
		this.projectIntroduce = projectIntroduce;
	}

	public ArrayList<String> getIntroduceImages() {
		return introduceImages;
	}

	public void setIntroduceImages(ArrayList<String> introduceImages) {
		this.introduceImages = introduceImages;
	}

	public String getUpdateId() {
		return updateId;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}

	public String getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(String updateCount) {
		this.updateCount = updateCount;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateImageUrl() {
		return updateImageUrl;
	}

	public void setUpdateImageUrl(String updateImageUrl) {
		this.updateImageUrl = updateImageUrl;
	}

	public String getUpdatePosition() {
		return updatePosition;
	}

	public void setUpdatePosition(String updatePosition) {
		this.updatePosition = updatePosition;
	}

	public String getUpdateMoreAndLast() {
		return updateMoreAndLast;
	}

	public void setUpdateMoreAndLast(String updateMoreAndLast) {
		this.updateMoreAndLast = updateMoreAndLast;
	}

	public int getDonateType() {
		return donateType;
	}

	public void setDonateType(int donateType) {
		this.donateType = donateType;
	}

	public int getDonatePosition() {
		return donatePosition;
	}

	public void setDonatePosition(int donatePosition) {
		this.donatePosition = donatePosition;
	}

	public String getDonateCount() {
		return donateCount;
	}

	public void setDonateCount(String donateCount) {
		this.donateCount = donateCount;
	}

	public String getDonateName() {
		return donateName;
	}

	public void setDonateName(String donateName) {
		this.donateName = donateName;
	}

	public String getDonateMoney() {
		return donateMoney;
	}

	public void setDonateMoney(String donateMoney) {
		this.donateMoney = donateMoney;
	}

	public String getDonateTime() {
		return donateTime;
	}

	public void setDonateTime(String donateTime) {
		this.donateTime = donateTime;
	}

	public String getDonateContent() {
		return donateContent;
	}

	public void setDonateContent(String donateContent) {
		this.donateContent = donateContent;
	}
}
