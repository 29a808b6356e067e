/*
 * Five push switches: private messages, friends, feed, projects and activities. Each is "1" for on
 * and "0" for off. They are strings with no default, so an unset switch is null and matches
 * neither value.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 推送设置，各项 "1" 开、"0" 关
 */
public class PushSetting implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 私信
	 */
	private String pm;
	/**
	 * Like pm and feed, compare this with "1".equals(...) so that null reads as off.
	 */
	private String friend;
	/**
	 * 动态
	 */
	private String feed;
	private String project;
	private String activity;

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
}
