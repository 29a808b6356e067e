/*
 * Hands a non-empty keyword list from the server to showHotKeywords; null or empty results change
 * nothing, and onFailure skips the base class handling.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

import java.util.ArrayList;

class NewSearchHistoryCallback extends ApiCallback<ArrayList<String>> {
    final NewSearchActivity activity;

    NewSearchHistoryCallback(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> response, boolean isCached) {
        if (response != null && !response.isEmpty()) {
            activity.showHotKeywords(response);
        }
    }

    @Override
    public void onFailure(String status, String message, Context context) {
    }
}
