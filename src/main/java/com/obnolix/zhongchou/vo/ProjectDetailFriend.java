/*
 * Groups four parts of a friend's project detail: user info, project info, the support list and
 * the progress news, each of its own type. It does not implement Serializable, so Java
 * serialization of it fails with NotSerializableException.
 */
package com.obnolix.zhongchou.vo;

/**
 * 朋友项目详情
 */
public class ProjectDetailFriend {
	/**
	 * Each part may be null independently. Check each getter before using it.
	 */
	private FriendUser_Info user_info;
	private FriendDeal_info deal_info;
	private Friendsupport_list support_list;
	private FriendUpdate_news deal_news;

	public FriendUser_Info getUser_info() {
		return user_info;
	}

	public void setUser_info(FriendUser_Info user_info) {
		this.user_info = user_info;
	}

	public FriendDeal_info getDeal_info() {
		return deal_info;
	}

	public void setDeal_info(FriendDeal_info deal_info) {
		this.deal_info = deal_info;
	}

	public Friendsupport_list getSupport_list() {
		return support_list;
	}

	public void setSupport_list(Friendsupport_list support_list) {
		this.support_list = support_list;
	}

	public FriendUpdate_news getDeal_news() {
		return deal_news;
	}

	public void setDeal_news(FriendUpdate_news deal_news) {
		this.deal_news = deal_news;
	}
}
