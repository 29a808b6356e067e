/*
 * Bean with two lists of the same FriendItemVo type; each getter returns the stored list itself,
 * or null when it was never set.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 全部好友（user/getallfriends）：好友列表和推荐列表
 */
public class AllFriendVo {
	private List<FriendItemVo> friendList;
	private List<FriendItemVo> recommendList;

	public List<FriendItemVo> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendItemVo> friendList) {
		this.friendList = friendList;
	}

	public List<FriendItemVo> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<FriendItemVo> recommendList) {
		this.recommendList = recommendList;
	}
}
