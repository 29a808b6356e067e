/*
 * Collects every field of a project-launch draft in one Serializable bean: text fields, amount and
 * day count as strings, image, voice and bank identifiers, detail image identifiers, reward
 * settings and two friend lists. Setters keep the caller's list objects rather than copies, so a
 * list edited after setItems or setSelectedFriends also changes the draft. Java serialization of
 * the draft succeeds only if every value stored in the item maps, and every FriendVo, is itself
 * serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发起项目的草稿。items 为回报设置，每项一个 HashMap
 */
public class InitiateProjectsVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String summary;
	/**
	 * Amount and day count are kept as text exactly as given; nothing in this class checks that
	 * they parse as numbers.
	 */
	private String targetAmount;
	private String dealDays;
	private String cateID;
	private String imageID;
	private String imageUrl;
	private String voiceID;
	private String bankID;
	private ArrayList<String> detailImageIDs;
	/**
	 * Each map describes one reward, and this class fixes neither its keys nor its values; an
	 * Object value that is not serializable makes serializing the whole draft fail.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private ArrayList<FriendVo> userList;
	private ArrayList<FriendVo> selectedFriends;
	/**
	 * Reads 0 until setCreatTime is called, because a long field defaults to zero.
	 */
	private long creatTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTargetAmount() {
		return targetAmount;
	}

	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}

	public String getDealDays() {
		return dealDays;
	}

	public void setDealDays(String dealDays) {
		this.dealDays = dealDays;
	}

	public String getCateID() {
		return cateID;
	}

	public void setCateID(String cateID) {
		this.cateID = cateID;
	}

	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVoiceID() {
		return voiceID;
	}

	public void setVoiceID(String voiceID) {
		this.voiceID = voiceID;
	}

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes the draft directly.
	 */
	public ArrayList<String> getDetailImageIDs() {
		return detailImageIDs;
	}

	public void setDetailImageIDs(ArrayList<String> detailImageIDs) {
		this.detailImageIDs = detailImageIDs;
	}

	public ArrayList<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(ArrayList<HashMap<String, Object>> items) {
		this.items = items;
	}

	public ArrayList<FriendVo> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<FriendVo> userList) {
		this.userList = userList;
	}

	public ArrayList<FriendVo> getSelectedFriends() {
		return selectedFriends;
	}

	public void setSelectedFriends(ArrayList<FriendVo> selectedFriends) {
		this.selectedFriends = selectedFriends;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}
}
