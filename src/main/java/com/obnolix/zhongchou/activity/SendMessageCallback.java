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

		// Clears the shared selection and all reply state, so the next message starts without a
		// reply target.
		SelectionManager.getInstance().clearSelection();
		activity.resetCommentInput();
		activity.inputEdit.setHint("输入内容...");
		activity.inputEdit.setText("");
		activity.replyTo = "";
		activity.replyToId = "";
		activity.replyToContent = "";
		activity.sendIcon.setImageResource(R.drawable.add_sendmessage);
		activity.sendLayout.setClickable(true);

		activity.loadComments(activity.projectId, activity.commentPage, 0);
	}

}
