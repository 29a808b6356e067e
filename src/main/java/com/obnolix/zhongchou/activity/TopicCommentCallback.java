/*
 * After a comment is posted, closes the loading dialog, resets the layout, empties the input box,
 * clears the shared image selection and reloads the chat list.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class TopicCommentCallback extends ApiCallback<Object> {
	final TopicActivity activity;

	TopicCommentCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		activity.resetLayout();
		activity.inputEdit.setText("");
		SelectionManager.getInstance().clearSelection();
		activity.reloadChatList();
	}

}
