/*
 * Handles the server's answer to a posted reply on the comment screen. On success it closes the
 * loading dialog, adds the reply under the picked comment and resets the reply state, the input
 * and the list. On failure it closes the dialog and leaves the message and callback(null) to
 * ApiCallback.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProductDetailCommentReply;

import java.util.ArrayList;
import java.util.Map;

/**
 * A reply was posted: it is added under the comment it answers (the row picked in
 * setReplyTarget) with the id the server gave it, and the input leaves reply mode.
 */
class AddCommentCallback extends ApiCallback<Object> {

	final CommentActivity activity;
	private final String message;

	AddCommentCallback(CommentActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		LoadingDialogUtil.dismissLoadingSafely();
		// A result that is not a Map gives an empty id. A Map without "commentID" gives the text
		// "null", from String.valueOf.
		String commentId = result instanceof Map ? String.valueOf(((Map<?, ?>) result).get("commentID")) : "";
		// An mPosition outside the list, for example -1, adds no reply, but the input is still
		// reset below.
		if (activity.mPosition >= 0 && activity.mPosition < activity.allComments.size()) {
			ProductDetailComment comment = activity.allComments.get(activity.mPosition);
			if (comment.getReplyList() == null) {
				comment.setReplyList(new ArrayList<ProductDetailCommentReply>());
			}
			comment.getReplyList().add(activity.buildReply(commentId, message));
		}
		activity.mTopicID = "";
		activity.mCommentID = "";
		activity.mHint = "";
		activity.mEditTextContent.setHint("请输入内容...");
		activity.mEditTextContent.setText("");
		activity.mPhotoImageView.setImageResource(R.drawable.add_sendmessage);
		activity.restoreInput();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		// The base class shows errorMessage as a toast when both it and context are present, then
		// calls callback(null).
		super.onFailure(errorCode, errorMessage, context);
	}
}
