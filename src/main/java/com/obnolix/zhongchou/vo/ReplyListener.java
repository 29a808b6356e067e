package com.obnolix.zhongchou.vo;

/**
 * 广场话题详情中点击回复
 */
public interface ReplyListener {
	/**
	 * @param topicId 话题ID
	 * @param otherId 被回复人的ID，可为 null
	 * @param otherName 被回复人的名字
	 * @param replyFlag "1" 时按回复评论处理，其他值（含 null）按回复话题处理
	 */
	void onReply(String topicId, String otherId, String otherName, String replyFlag);
}
