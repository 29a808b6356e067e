/*
 * Serializable record of one comment on a square topic, held in the comm_list of SquareItem and
 * TopicDetailInfo. Every field is a string, including the time, and each accessor only reads or
 * writes its own field, with no parsing or checks.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 广场话题的评论
 */
public class SquareComment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String topic_id;
	/**
	 * user_id and userID are separate fields with separate accessors. Setting one does not fill
	 * the other, so code reading the commenter's id must use whichever one the source populated.
	 */
	private String user_id;
	private String userID;
	private String user_name;
	/**
	 * user_photo and photo are likewise independent, and neither falls back to the other.
	 */
	private String user_photo;
	private String photo;
	/**
	 * The two reply fields name the user being replied to. They are plain strings and stay null
	 * unless set.
	 */
	private String reply_user_id;
	private String reply_user_name;
	private String contents;
	private String create_time;

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public void setUser_photo(String user_photo) {
		this.user_photo = user_photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getReply_user_id() {
		return reply_user_id;
	}

	public void setReply_user_id(String reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public String getReply_user_name() {
		return reply_user_name;
	}

	public void setReply_user_name(String reply_user_name) {
		this.reply_user_name = reply_user_name;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
