/*
 * After a support post succeeds, clears the input area and the image selection, raises the
 * displayed comment count by one and reloads the comments. It also sets scrollToComments for the
 * activity.
 */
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
		activity.resetInputLayout();
		activity.topicEdit.setHint("输入内容...");
		activity.topicEdit.setText("");
		activity.inputDraft = "";
		activity.sendIcon.setImageResource(R.drawable.add_sendmessage);
		activity.scrollToComments = true;
		String countText = activity.commentCountText.getText().toString();
		int count = 0;
		// Count text that is not a plain integer, such as an empty string, restarts from 0 and so
		// shows 1 after the increment.
		try {
			count = Integer.parseInt(countText);
		}
		catch (Exception e) {
			count = 0;
		}
		
		// Pre-increment writes the new value, so "12" becomes "13".
		activity.commentCountText.setText(String.valueOf(++count));
		
		// Reloads the comments so the new post appears in the list.
		activity.loadCommentsPage(activity.projectId, activity.commentOffset, 0);
	}

}
