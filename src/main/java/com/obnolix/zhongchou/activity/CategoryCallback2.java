/*
 * Receives category data for the search screen, stores it in default shared preferences under the
 * key category, then has the activity reload the names and rebuild its views.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.vo.Classify;

import java.util.ArrayList;

class CategoryCallback2 extends ApiCallback<ArrayList<Classify>> {

    final SearchActivity activity;

    CategoryCallback2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<Classify> data, boolean isFromCache) {
        // Null or empty replies leave both the stored categories and the views untouched.
        if (null != data && data.size() > 0) {
            ObjectPrefsStore.saveObject(PreferenceManager.getDefaultSharedPreferences(activity), "category", data);
            activity.loadClassifyNames();
            activity.initViews();
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        // failures are ignored silently
    }

}
