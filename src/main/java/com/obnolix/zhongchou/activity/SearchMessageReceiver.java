package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps the like marks of the search results in step with likes made elsewhere (the "isFocus"
 * message that AppUtils.sendFocusBroadcast sends).
 */
class SearchMessageReceiver extends BroadcastReceiver {
	final SearchResultActivity activity;

	SearchMessageReceiver(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && "isFocus".equals(extras.getString("type"))) {
			String projectId = extras.getString("ProjectID");
			if (projectId == null) {
				return;
			}
			if (extras.getBoolean("isFocus")) {
				activity.updateLikeState(projectId, extras.getBoolean("hasFocus"));
			} else {
				activity.updateUnlikeState(projectId);
			}
		}
	}
}
