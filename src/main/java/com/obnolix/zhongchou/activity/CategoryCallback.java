/*
 * Result handler for the category list request that caches a non-empty list in the default shared
 * preferences under the key "category".
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.vo.Classify;

import java.util.ArrayList;

class CategoryCallback extends
		ApiCallback<ArrayList<Classify>> {
	final NewTabsMainActivity activity;
	
	CategoryCallback(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(
			ArrayList<Classify> cates, boolean fromCache) {
		// Null or empty results are skipped, so an earlier saved list is kept rather than
		// overwritten; failures are ignored without calling the base handler.
		if (cates != null && cates.size() > 0) {
			ObjectPrefsStore.saveObject(
					PreferenceManager
							.getDefaultSharedPreferences(activity),
					"category", cates);
		}
	}
	
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
	}
}
