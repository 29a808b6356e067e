/*
 * Bean for a posted topic: its id, its text and its ImageUnit list, each with a plain getter and
 * setter.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 发表评论（deal/addtopic）后服务器返回的话题
 */
public class AddTopic {
	private String topicID;
	private String content;
	/**
	 * The setter stores the given list itself, so later changes to that list show through the
	 * getter.
	 */
	private List<ImageUnit> imageUrlArray;

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ImageUnit> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(List<ImageUnit> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}
}
