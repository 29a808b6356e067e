/*
 * Click listener that only takes MessToAddrBookActivity out of search mode through exitSearch. It
 * keeps no state of its own.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddrBookRefreshClickListener implements View.OnClickListener {
    final MessToAddrBookActivity activity;

    AddrBookRefreshClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitSearch();
    }
}
