package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.List;

/**
 * Once the photos are uploaded, posts them (with the typed text, if any) as a new topic.
 */
class UploadCallback extends ApiCallback<List<ImageItem>> {

	final CommentActivity activity;

	UploadCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ImageItem> images, boolean fromNet) {
		LoadingDialogUtil.dismissLoadingSafely();
		activity.sendMessage(images);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		super.onFailure(errorCode, errorMessage, context);
	}
}
