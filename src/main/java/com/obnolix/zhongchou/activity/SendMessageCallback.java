/*
 * After a message is posted from the product details screen, clears the image selection, resets
 * the input area to its empty state and reloads the comments.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class SendMessageCallback extends ApiCallback<Object> {

	final ProductDetailsActivity activity;
	
	SendMessageCallback(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();

		SelectionManager.getInstance().clearSelection();
		activity.resetInputLayout();
		activity.topicEdit.setHint("输入内容...");
		activity.topicEdit.setText("");
		// Clearing topicId and commentId means the next send carries neither id from this one.
		activity.topicId = "";
		activity.commentId = "";
		activity.inputDraft = "";
		activity.sendIcon.setImageResource(R.drawable.add_sendmessage);
		// Re-enables the send button so another message can be sent.
		activity.sendLayout.setClickable(true);

		// Reloads the project's comments so the new message appears.
		activity.loadCommentsPage(activity.projectId, activity.commentOffset, 0);
	}

}
