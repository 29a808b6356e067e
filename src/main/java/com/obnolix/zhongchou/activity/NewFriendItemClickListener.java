/*
 * Opens the profile of a tapped friend row, skipping the header rows and rows whose slide menu is
 * open.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.FriendItemVo;

class NewFriendItemClickListener implements AdapterView.OnItemClickListener {
    final NewFriendActivity activity;

    NewFriendItemClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below 3 give a negative offset that passes this check; the position > 2 test
        // below filters them out.
        if (activity.friendList != null
                && (position - 3) < activity.friendList.size()) {
            if (position > 2 && !activity.friendListView.isSlideOpenAt(position)){
                // The first three positions are headers, so position 3 is friendList index 0.
                FriendItemVo friend = activity.friendList.get(position - 3);
                activity.openFriendInfo(friend);
            }
        }
    }
}
