/*
 * Describes one private message: its id, sender and receiver as full Owner profiles, text, time
 * and a read flag. The read flag is a string, so "0" and "1" must be compared as text, and a null
 * flag matches neither value.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 私信
 */
public class PrivateMessageVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String messageID;
	/**
	 * Owner is Serializable, so both users are written together with the message. The getters
	 * return the stored Owner objects themselves.
	 */
	private Owner fromUser;
	private Owner toUser;
	private String content;
	private String time;
	/**
	 * "0" 未读，"1" 已读
	 */
	private String is_read;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public Owner getFromUser() {
		return fromUser;
	}

	public void setFromUser(Owner fromUser) {
		this.fromUser = fromUser;
	}

	public Owner getToUser() {
		return toUser;
	}

	public void setToUser(Owner toUser) {
		this.toUser = toUser;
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

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
}
