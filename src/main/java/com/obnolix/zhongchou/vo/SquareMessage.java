/*
 * Serializable notice from the square. It is tied to a topic through topic_id and carries the
 * sender's SquareUserInfo. Every other field is a string that the accessors pass through
 * unchanged.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 广场消息
 */
public class SquareMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	/**
	 * topic_id is the only link this message holds to the square topic it concerns.
	 */
	private String topic_id;
	private String contents;
	private String create_time;
	private SquareUserInfo user_info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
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

	public SquareUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(SquareUserInfo user_info) {
		this.user_info = user_info;
	}
}
