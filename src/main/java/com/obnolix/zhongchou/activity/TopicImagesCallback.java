/*
 * Passes the returned image items to TopicActivity.sendMessage. On failure it runs the base
 * handling and then closes the loading dialog.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.List;

class TopicImagesCallback extends ApiCallback<List<ImageItem>> {
	final TopicActivity activity;

	TopicImagesCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ImageItem> result, boolean fromCache) {
		// Success does not dismiss the loading dialog here.
		activity.sendMessage(result);
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		super.onFailure(responseCode, responseMsg, context);
		LoadingDialogUtil.dismissLoadingSafely();
	}

}
