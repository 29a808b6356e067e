/*
 * Splits a third-party platform's friends into two UserVo lists: those already registered and
 * those who can be invited. Both lists stay null until their setters are called.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 第三方平台好友
 */
public class SnsFriendsVo {
	/**
	 * 已注册的好友
	 */
	private ArrayList<UserVo> recommendList;
	/**
	 * 可邀请的好友
	 */
	private ArrayList<UserVo> inviteList;

	public ArrayList<UserVo> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(ArrayList<UserVo> recommendList) {
		this.recommendList = recommendList;
	}

	public ArrayList<UserVo> getInviteList() {
		return inviteList;
	}

	public void setInviteList(ArrayList<UserVo> inviteList) {
		this.inviteList = inviteList;
	}
}
