/*
 * Handles a successful delete on the messages and notices list: it dismisses the loading dialog,
 * closes the open slide, removes the row at the stored position, refreshes the adapter, shows a
 * toast and saves the updated list to the "follow" cache under dynamicCacheKey. A failed save is
 * only printed.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.io.IOException;
import java.util.List;

class MessNoticeDeleteCallback extends ApiCallback<List<String>> {

	final MessNoticeActivity activity;
	/**
	 * Index into dynamics taken when the delete was requested; it must still point at the same row
	 * when the response arrives.
	 */
	private final int position;

	MessNoticeDeleteCallback(MessNoticeActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(List<String> data, boolean isCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		activity.dynamicList.closeSlide();
		activity.dynamics.remove(position);
		activity.dynamicAdapter.notifyDataSetChanged();
		activity.showToast(R.string.dele_success);
		try {
			AppUtils.saveObject(activity, activity.dynamicCacheKey, "follow", activity.dynamics);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
