/*
 * Plain holder of five independent new-item counters: friends, messages, notice, topics and feeds.
 */
package com.obnolix.zhongchou.vo;

/**
 * 各类新消息数量
 */
public class GetNews {
	/**
	 * Primitive ints default to 0, so an unset counter reads as no new items; summing them for a
	 * badge, e.g. 2 + 3 + 0 + 1 + 0, gives 6.
	 */
	private int friends;
	private int messages;
	private int notice;
	private int topics;
	private int feeds;

	public int getFriends() {
		return friends;
	}

	public void setFriends(int friends) {
		this.friends = friends;
	}

	public int getMessages() {
		return messages;
	}

	public void setMessages(int messages) {
		this.messages = messages;
	}

	public int getNotice() {
		return notice;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public int getTopics() {
		return topics;
	}

	public void setTopics(int topics) {
		this.topics = topics;
	}

	public int getFeeds() {
		return feeds;
	}

	public void setFeeds(int feeds) {
		this.feeds = feeds;
	}
}
