/*
 * Runs a search with the trimmed input text when the keyboard's search action fires.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    EditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(activity.searchInput.getText().toString().trim());
        }
        // Returning false lets the default editor-action handling still run after the search.
        return false;
    }
}
