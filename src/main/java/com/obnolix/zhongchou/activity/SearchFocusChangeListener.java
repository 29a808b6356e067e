/*
 * Focus listener that puts MessToAddrBookActivity into search mode when the field gains focus.
 * Losing focus does nothing, so leaving search needs another action.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final MessToAddrBookActivity activity;

    SearchFocusChangeListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.enterSearch();
        }
    }
}
