/*
 * SearchHistoryAdapter subclass whose removeHistory calls the search screen's updateHistory with
 * the keyword and 0; the base class gets the second activity argument and the keyword list.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.adapter.SearchHistoryAdapter;

import java.util.List;

class NewSearchHistoryAdapter extends SearchHistoryAdapter {
    final NewSearchActivity activity;

    NewSearchHistoryAdapter(NewSearchActivity activity, BaseActivity activity1, List<String> historyKeywords) {
        super(activity1, historyKeywords);
        this.activity = activity;
    }

    @Override
    public void removeHistory(String keyword) {
        activity.updateHistory(keyword, 0);
    }
}
