/*
 * Shows the clear button while the search field has text; when the field becomes empty, it calls
 * the activity's showSearchInput instead.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.widget.XEditText;

class NewSearchTextWatcher implements XEditText.OnTextChangeListener {
    final NewSearchActivity activity;

    NewSearchTextWatcher(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged2(CharSequence s) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.showSearchInput();
        }
    }
}
