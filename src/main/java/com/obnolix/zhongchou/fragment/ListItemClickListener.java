/*
 * Opens the owner's detail for every tapped list position except 1.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final FriendFragment owner;

    ListItemClickListener(FriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Position 1 is skipped; every other position, including 0, is passed to openDetail as is.
        if (i != 1) {
            owner.openDetail(i);
        }
    }
}
