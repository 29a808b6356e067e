package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class SendSupportCallback extends ApiCallback<Object> {

	final ProductDetailsActivity activity;
	
	SendSupportCallback(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		SelectionManager.getInstance().clearSelection();
		activity.resetCommentInput();
		activity.inputEdit.setHint("输入内容...");
		activity.inputEdit.setText("");
		activity.replyToContent = "";
		activity.sendIcon.setImageResource(R.drawable.add_sendmessage);
		// Unlike a sent message, reply target fields are left as they were.
		activity.supportSent = true;
		String countText = activity.supportCountView.getText().toString();
		// Non-numeric count text restarts at 0: "abc" becomes 1 and "41" becomes 42.
		int count = 0;
		try {
			count = Integer.parseInt(countText);
		}
		catch (Exception e) {
			count = 0;
		}
		
		activity.supportCountView.setText(String.valueOf(++count));
		
		activity.loadComments(activity.projectId, activity.commentPage, 0);
	}

}
