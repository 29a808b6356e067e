/*
 * Passes a non-empty list of hot search keywords from the server to the search activity for
 * display.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

import java.util.ArrayList;

class HotKeywordsCallback extends ApiCallback<ArrayList<String>> {

    final SearchActivity activity;

    HotKeywordsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> data, boolean isFromCache) {
        // Null or empty replies leave the screen unchanged.
        if (data != null && !data.isEmpty()) {
            activity.showHotKeywords(data);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        // failures are ignored silently
    }

}
