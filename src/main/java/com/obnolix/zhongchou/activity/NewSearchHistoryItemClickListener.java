/*
 * Searches for the history keyword at the tapped position; positions index historyKeywords
 * directly, with no header offset.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class NewSearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final NewSearchActivity activity;

    NewSearchHistoryItemClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.search(activity.historyKeywords.get(position));
    }
}
