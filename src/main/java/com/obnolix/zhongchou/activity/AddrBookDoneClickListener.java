/*
 * Done-button listener that only switches MessToAddrBookActivity into its search state by calling
 * enterSearch.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddrBookDoneClickListener implements View.OnClickListener {
    final MessToAddrBookActivity activity;

    AddrBookDoneClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterSearch();
    }
}
