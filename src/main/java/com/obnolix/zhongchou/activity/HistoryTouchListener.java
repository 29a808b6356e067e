/*
 * Hides the keyboard and drops focus from the search input on any touch of the history view.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

class HistoryTouchListener implements View.OnTouchListener {

    final SearchActivity activity;

    HistoryTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.searchInput.clearFocus();
        // False leaves the touch unconsumed for the view's own handling.
        return false;
    }
}
