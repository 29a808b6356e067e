/*
 * Item-click listener for the full friend list. It passes the row position with activity.friends
 * to openChat, so the rows must match that list's order exactly.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class AddrBookPickItemClickListener implements AdapterView.OnItemClickListener {
    final MessToAddrBookActivity activity;

    AddrBookPickItemClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openChat(position, activity.friends);
    }
}
