/*
 * Runs a search with the trimmed input text when the keyboard's search action fires.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NewSearchEditorActionListener implements TextView.OnEditorActionListener {
    final NewSearchActivity activity;

    NewSearchEditorActionListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            /*
			 * 监听软键盘
			 */
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(activity.searchInput.getText().toString().trim());
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs after the search.
        return false;
    }
}
