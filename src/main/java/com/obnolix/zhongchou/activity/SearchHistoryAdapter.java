/*
 * Subclass of the shared search-history adapter that routes removal of a keyword to
 * SearchActivity.updateHistory with a second argument of 0.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.BaseActivity;

import java.util.List;

class SearchHistoryAdapter extends com.obnolix.zhongchou.adapter.SearchHistoryAdapter {

    final SearchActivity searchActivity;

    SearchHistoryAdapter(SearchActivity searchActivity, BaseActivity activity, List histories) {
        super(activity, histories);
        this.searchActivity = searchActivity;
    }

    @Override
    public void removeHistory(String keyword) {
        searchActivity.updateHistory(keyword, 0);
    }

}
