/*
 * Chat thread for one project: the project name and status, the chat id, a timestamp and the list
 * of TopicItem messages. It does not implement Serializable. projectStatus is an int, while the
 * timestamp stays a string.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 项目话题（聊天）
 */
public class Topic {
	private String projectName;
	/**
	 * As an int, the status reads as 0 when it was never set.
	 */
	private int projectStatus;
	private String chatID;
	private String timestamp;
	private List<TopicItem> chats;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}

	public String getChatID() {
		return chatID;
	}

	public void setChatID(String chatID) {
		this.chatID = chatID;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<TopicItem> getChats() {
		return chats;
	}

	public void setChats(List<TopicItem> chats) {
		this.chats = chats;
	}
}
