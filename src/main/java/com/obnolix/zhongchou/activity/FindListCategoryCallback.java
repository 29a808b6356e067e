/*
 * Receives the category list from an API call and caches it in the default shared preferences
 * under the key "category". It then has FindListActivity reload its classifies, find its views and
 * load the first page, in that order.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.vo.Classify;

import java.util.ArrayList;

class FindListCategoryCallback extends ApiCallback<ArrayList<Classify>> {
	
    final FindListActivity activity;

    FindListCategoryCallback(FindListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(ArrayList<Classify> classifies, boolean notModified) {
		// A null or empty list leaves the stored categories unchanged and skips all three reload
		// steps.
		if (classifies != null && classifies.size() > 0){
			ObjectPrefsStore.saveObject(PreferenceManager.getDefaultSharedPreferences(activity), "category", classifies);
			activity.loadClassifies();
			activity.findViews();
			activity.loadFirstPage();
		}
	}
	
	/**
	 * Failures are dropped here: the base onFailure is not called and the activity is not
	 * refreshed.
	 */
	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
	}
}
