/*
 * After a post succeeds, closes the loading dialog, resets the input area and clears the reply
 * target (topicId, commentId, replyPrefix) before reloading the chats.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class TopicSendSuccessCallback extends ApiCallback<Object> {
	final TopicActivity activity;

	TopicSendSuccessCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		//刷新话题列表
		activity.resetLayout();
		activity.inputEdit.setText("");
		activity.topicId = "";
		activity.commentId = "";
		activity.replyPrefix = "";
		activity.reloadChatList();
	}

}
