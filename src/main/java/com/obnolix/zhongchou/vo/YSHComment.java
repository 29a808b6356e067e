/*
 * Serializable consultation comment on an equity project, with its author, content, time and reply
 * flag. Replies are YSHComment objects in the answer list, so a thread forms a tree that can nest
 * to any depth. Nothing here limits that depth or checks is_replay against the list.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权项目的咨询（评论）及回复
 */
public class YSHComment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * deal_id is the comment's only link to its project.
	 */
	private String deal_id;
	private String userID;
	private String user_name;
	private String avatar;
	private String content;
	/**
	 * ctime is kept as a string and is not parsed here.
	 */
	private String ctime;
	/**
	 * "0" 未回复，"1" 已回复
	 */
	private String is_replay;
	/**
	 * 回复
	 */
	private List<YSHComment> answer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getIs_replay() {
		return is_replay;
	}

	public void setIs_replay(String is_replay) {
		this.is_replay = is_replay;
	}

	/**
	 * Returns the stored list itself. It stays null until setAnswer is called, so callers get null
	 * rather than an empty list when there are no replies.
	 */
	public List<YSHComment> getAnswer() {
		return answer;
	}

	public void setAnswer(List<YSHComment> answer) {
		this.answer = answer;
	}
}
