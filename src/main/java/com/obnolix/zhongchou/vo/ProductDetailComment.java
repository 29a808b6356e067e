/*
 * Models one comment on a project: author, the flag saying whether the author launched the
 * project, text, images, time, like count and like state, and the replies. Counts stay as received
 * strings, so replyCount is not kept in step with replyList.size(). Two booleans, needShowMoreView
 * and hasShowAll, record whether a "more" control is needed and whether every reply is already
 * expanded. Nothing in the class sets or clears them, so code that changes replyList must update
 * them itself.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目评论
 */
public class ProductDetailComment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String topicID;
	private ProductDetailCommentOwner owner;
	/**
	 * "1" 表示评论人是项目发起人
	 */
	private String is_deal_owner;
	private String content;
	/**
	 * The getter returns this same list, not a copy, so edits made through it change this comment.
	 */
	private List<ImageUnit> imageUrlArray;
	private String time;
	/**
	 * 点赞数
	 */
	private String likes;
	/**
	 * "0" 未点赞，"1" 已点赞
	 */
	private String liked;
	/**
	 * Reply total as text. It can exceed the number of entries in replyList, which is the case the
	 * "more" flag stands for.
	 */
	private String replyCount;
	/**
	 * Declared as the concrete ArrayList, so the setter accepts only that type. Serializing this
	 * comment succeeds only if every reply object is Serializable too.
	 */
	private ArrayList<ProductDetailCommentReply> replyList;
	/**
	 * 回复数超过默认显示条数，需要显示“更多”
	 */
	private boolean needShowMoreView;
	/**
	 * 回复已全部展开
	 */
	private boolean hasShowAll;

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public ProductDetailCommentOwner getOwner() {
		return owner;
	}

	public void setOwner(ProductDetailCommentOwner owner) {
		this.owner = owner;
	}

	public String getIs_deal_owner() {
		return is_deal_owner;
	}

	public void setIs_deal_owner(String is_deal_owner) {
		this.is_deal_owner = is_deal_owner;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public ArrayList<ProductDetailCommentReply> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<ProductDetailCommentReply> replyList) {
		this.replyList = replyList;
	}

	/**
	 * Both flags start false for a new instance and never change unless their setters are called.
	 */
	public boolean isNeedShowMoreView() {
		return needShowMoreView;
	}

	public void setNeedShowMoreView(boolean needShowMoreView) {
		this.needShowMoreView = needShowMoreView;
	}

	public boolean isHasShowAll() {
		return hasShowAll;
	}

	public void setHasShowAll(boolean hasShowAll) {
		this.hasShowAll = hasShowAll;
	}
}
