/*
 * Behaves like HotKeywordClickListener for views in a keyword row: the clicked TextView's text
 * becomes the search query.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

class HotKeywordRowClickListener implements View.OnClickListener {

    final SearchActivity activity;

    HotKeywordRowClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search(((TextView) v).getText().toString());
    }
}
