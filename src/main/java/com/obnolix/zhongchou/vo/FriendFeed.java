/*
 * One page of friend feed items plus a timeStamp; the timeStamp is a primitive long, so it is 0
 * until set.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 好友动态列表
 */
public class FriendFeed {
	private List<FriendDynamic> feedlist;
	private long timeStamp;

	public List<FriendDynamic> getFeedlist() {
		return feedlist;
	}

	public void setFeedlist(List<FriendDynamic> feedlist) {
		this.feedlist = feedlist;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
