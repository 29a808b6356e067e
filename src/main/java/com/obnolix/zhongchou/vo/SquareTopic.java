/*
 * Wraps one TopicDetailInfo as topic_info with a plain getter and setter and no other logic.
 */
package com.obnolix.zhongchou.vo;

/**
 * 
 * 广场话题详情入口 
 *
 */
public class SquareTopic {
	
	private TopicDetailInfo topic_info;

	public TopicDetailInfo getTopic_info() {
		return topic_info;
	}

	public void setTopic_info(TopicDetailInfo topic_info) {
		this.topic_info = topic_info;
	}
}
