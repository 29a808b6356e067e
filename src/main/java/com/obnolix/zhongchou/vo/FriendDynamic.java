/*
 * Plain holder for one friend feed item: id, author Owner, an optional Product, deal_type,
 * content, time and a list of ImageUnit entries.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 好友动态。project 为 null 时是话题动态
 */
public class FriendDynamic {
	private String feedID;
	private Owner owner;
	/**
	 * Check for null before dereferencing, since both kinds of item share this one type.
	 */
	private Product project;
	/**
	 * Primitive int, so it reads 0 when unset.
	 */
	private int deal_type;
	private String content;
	/**
	 * Time kept as text, not as a numeric timestamp.
	 */
	private String time;
	private List<ImageUnit> imageUrlArray;

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public Product getProject() {
		return project;
	}

	public void setProject(Product project) {
		this.project = project;
	}

	public int getDeal_type() {
		return deal_type;
	}

	public void setDeal_type(int deal_type) {
		this.deal_type = deal_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<ImageUnit> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(List<ImageUnit> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}
}
