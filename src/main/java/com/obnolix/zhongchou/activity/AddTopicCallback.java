package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.AddTopic;

/**
 * A new comment was posted: the input is emptied and closed, the picked photos are forgotten,
 * and the comment goes on top of the list, as the server stored it.
 */
class AddTopicCallback extends ApiCallback<AddTopic> {

	final CommentActivity activity;

	AddTopicCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AddTopic topic, boolean fromNet) {
		LoadingDialogUtil.dismissLoadingSafely();
		SelectionManager.getInstance().clearSelection();
		activity.mEditTextContent.setText("");
		activity.restoreInput();
		if (topic != null) {
			activity.allComments.add(0, activity.buildComment(topic));
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		super.onFailure(errorCode, errorMessage, context);
	}
}
