/*
 * Holds one project card in a list: id, name, image, summary, progress, lowest price, tags,
 * support totals, like count, status and a follow flag. All numbers are kept as strings, so any
 * arithmetic or progress bar must parse them and cope with null or malformed text. The class is
 * Serializable with a fixed version id, so a card can be passed between screens whole, provided
 * the tags list is serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目列表中的项目
 */
public class NewProduct implements Serializable {

	private static final long serialVersionUID = 1L;
	private String projectID;
	private String name;
	private String imageUrl;
	private String summary;
	/**
	 * 完成进度（百分比）
	 */
	private String progress;
	/**
	 * Price kept as text; it is not parsed or checked here.
	 */
	private String floorPrice;
	private ArrayList<String> tags;
	private String supportMoney;
	private String supportCount;
	private String likeCount;
	/**
	 * Status code kept as text, so checks must compare it by value with equals rather than ==.
	 */
	private String status;
	/**
	 * A primitive boolean, so it reads false whenever it was never set.
	 */
	private boolean is_focus;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getFloorPrice() {
		return floorPrice;
	}

	public void setFloorPrice(String floorPrice) {
		this.floorPrice = floorPrice;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public String getSupportMoney() {
		return supportMoney;
	}

	public void setSupportMoney(String supportMoney) {
		this.supportMoney = supportMoney;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isIs_focus() {
		return is_focus;
	}

	public void setIs_focus(boolean is_focus) {
		this.is_focus = is_focus;
	}
}
