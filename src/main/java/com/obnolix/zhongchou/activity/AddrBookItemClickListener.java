/*
 * Item-click listener for the search results. The tapped position indexes activity.searchResults,
 * so the rows must line up one-to-one with that list when openChat runs.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class AddrBookItemClickListener implements AdapterView.OnItemClickListener {
    final MessToAddrBookActivity activity;

    AddrBookItemClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openChat(position, activity.searchResults);
    }
}
