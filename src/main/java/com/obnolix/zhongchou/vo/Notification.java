/*
 * Holds one notification: message id, type, title, content, icon, link, related project id,
 * display time and read flag. It is Serializable with a fixed version id, so it can be handed
 * between screens. The read flag is a string compared by value, so code that marks a message read
 * must set the exact string, and a null flag matches neither state.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 通知
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;
	private String messageID;
	private String type;
	private String title;
	private String content;
	private String icon;
	/**
	 * url and projectID are set independently, so either may be null while the other holds a
	 * value.
	 */
	private String url;
	private String projectID;
	private String formatTime;
	/**
	 * "0" 未读，"1" 已读
	 */
	private String readStatus;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}
}
