/*
 * Searches for a hot keyword's text when its view is clicked; the clicked view must be a TextView
 * or the cast fails.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

class HotKeywordClickListener implements View.OnClickListener {

    final SearchActivity activity;

    HotKeywordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search(((TextView) v).getText().toString());
    }
}
