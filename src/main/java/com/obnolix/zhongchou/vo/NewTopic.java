/*
 * Pairs one banner object with a list of topic items; both start null and are stored and returned
 * by reference, with no checks.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * @description 热筹数据结构
 */
public class NewTopic {
	private BannerInfo banner_info;

	public BannerInfo getBanner_info() {
		return banner_info;
	}

	public void setBanner_info(BannerInfo banner_info) {
		this.banner_info = banner_info;
	}

	private ArrayList<NewTopicItem> topic_list;

	public ArrayList<NewTopicItem> getTopic_list() {
		return topic_list;
	}

	public void setTopic_list(ArrayList<NewTopicItem> topic_list) {
		this.topic_list = topic_list;
	}
}
