/*
 * API callback whose success and failure handlers both do nothing, so a request sent with it
 * leaves the screen unchanged; the failure handler also skips the base ApiCallback handling.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class MainTabsNoopCallback extends ApiCallback<Object> {

	final MainTabsActivity activity;

	MainTabsNoopCallback(MainTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, boolean isCache) {
	}

	@Override
	public void onFailure(String url, String msg, Context context) {
	}
}
