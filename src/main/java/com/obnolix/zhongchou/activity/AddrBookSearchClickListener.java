/*
 * Click listener that returns MessToAddrBookActivity from search mode through exitSearch, the same
 * action the refresh listener performs.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddrBookSearchClickListener implements View.OnClickListener {
    final MessToAddrBookActivity activity;

    AddrBookSearchClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitSearch();
    }
}
