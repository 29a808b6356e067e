/*
 * Carries a list of SquareItem entries as topic_list; toString shows each element through its own
 * toString and prints null when no list has been set.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicList implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题评论列表 */
	private ArrayList<SquareItem> topic_list;

	public ArrayList<SquareItem> getTopic_list() {
		return topic_list;
	}

	public void setTopic_list(ArrayList<SquareItem> topic_list) {
		this.topic_list = topic_list;
	}

	@Override
	public String toString() {
		return "TopicList [topic_list=" + topic_list + "]";
	}

}
