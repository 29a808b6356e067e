package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.util.AppUtils;

/**
 * Reads userId and userName from the adapter at click time, not at bind time.
 */
class GrowthNameClickListener implements View.OnClickListener {
	final GrowthAdapter adapter;

	GrowthNameClickListener(GrowthAdapter tipsGridAdapter) {
		adapter = tipsGridAdapter;
	}

	@Override
	public void onClick(View v) {
		String userId = adapter.userId;
		// This applies the same rule as openSupporterInfo: nothing happens for a blank id or for
		// the signed-in user's own id.
		if(!AppUtils.isBlank(userId) && !userId.equals(AppUtils.getUserID(adapter.context))) SupporterInfoActivity.start(adapter.context, userId, adapter.userName, "", "");
	}
}
