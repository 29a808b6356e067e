/*
 * Holds one topic comment: its text, time, ids, author, flags and attached images. Every member is
 * a plain field with accessors, and the three boolean flags stay false until a setter changes
 * them.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 话题item
 * 
 */
public class TopicItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 评论时间
	 */
	private String time;
	/**
	 * 评论的内容
	 */
	private String content;
	/**
	 * 评论者信息
	 */
	private Owner owner;
	/**
	 * 话题Id
	 */
	private String topicID;
	/**
	 * 评论Id
	 */
	private String commentID;
	/**
	 * 是否是置顶话题
	 */
	private boolean is_top;
	/**
	 * 是否是项目发起人
	 */
	private boolean is_deal_owner;

	private boolean is_deal_supporter;
	/**
	 * 话题图片数组
	 */
	private List<ImageUnit> imageUrlArray;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	/**
	 * The accessor names use TopicId while the field is topicID, so callers must use getTopicId
	 * and setTopicId.
	 */
	public String getTopicId() {
		return topicID;
	}

	public void setTopicId(String topicID) {
		this.topicID = topicID;
	}

	/**
	 * The boolean getters use a get prefix rather than is, giving names such as getIs_top.
	 */
	public boolean getIs_top() {
		return is_top;
	}

	public void setIs_top(boolean is_top) {
		this.is_top = is_top;
	}

	public String getCommentID() {
		return commentID;
	}

	public boolean getIs_deal_owner() {
		return is_deal_owner;
	}

	public void setIs_deal_owner(boolean is_deal_owner) {
		this.is_deal_owner = is_deal_owner;
	}

	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object; it is
	 * null until set.
	 */
	public List<ImageUnit> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(List<ImageUnit> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}

	public boolean getIs_deal_supporter() {
		return is_deal_supporter;
	}

	public void setIs_deal_supporter(boolean is_deal_supporter) {
		this.is_deal_supporter = is_deal_supporter;
	}

}
