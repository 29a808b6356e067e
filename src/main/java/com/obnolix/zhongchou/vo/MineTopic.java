/*
 * Wraps one list of topic items; the getter returns the stored list itself, which stays null until
 * set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

public class MineTopic {
	private ArrayList<MineTopicItem> topic_list;

	public ArrayList<MineTopicItem> getTopic_list() {
		return topic_list;
	}

	public void setTopic_list(ArrayList<MineTopicItem> topic_list) {
		this.topic_list = topic_list;
	}
}
