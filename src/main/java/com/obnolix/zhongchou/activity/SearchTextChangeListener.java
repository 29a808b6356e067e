/*
 * Reacts to edits in the search field: any text shows the clear button, while an empty field
 * returns the screen to the search home.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.widget.XEditText;

class SearchTextChangeListener implements XEditText.OnTextChangeListener {

    final SearchActivity activity;

    SearchTextChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged2(CharSequence s) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.showSearchHome();
        }
    }

}
