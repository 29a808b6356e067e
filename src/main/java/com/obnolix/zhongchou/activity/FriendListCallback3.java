/*
 * Builds the select-friend list from the server's friend list. A null or empty result shows the
 * no-friend layout. Otherwise it marks which friends start checked, sets the selected count and
 * the select-all box, updates the submit text, sorts by pinyin and installs a new adapter. The
 * selectAll flag set here is what lets the item click and save listeners act.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.SelectFriendAdapter;
import com.obnolix.zhongchou.util.FriendPinyinComparator;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.ArrayList;
import java.util.Collections;

class FriendListCallback3 extends ApiCallback<ArrayList<FriendVo>> {
    final SelectFriendActivity activity;

    FriendListCallback3(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FriendVo> friendVos, boolean fromCache) {
        activity.selectedFriends = friendVos;
        // A null response is treated like an empty list, so the size check below has a list to
        // read.
        if (activity.selectedFriends == null) {
            activity.selectedFriends = new ArrayList<FriendVo>();
        }
        if (activity.selectedFriends.size() <= 0) {
            activity.noFriendLayout.setVisibility(View.VISIBLE);
        } else {

            activity.bottomLayout.setVisibility(View.VISIBLE);

            activity.selectAll = true;

            // friendList holds an earlier selection. When it is null, every friend starts checked
            // and the count equals the list size.
            if (activity.friendList == null) {
                for (FriendVo friendVo : activity.selectedFriends) {
                    friendVo.setChecked(true);
                }
                activity.selectedCount = activity.selectedFriends.size();

                activity.selectAllBox.setChecked(true);
            } else {
                // Otherwise a friend is checked for each earlier selection with the same user ID;
                // e.g. 3 matches out of 8 friends gives a count of 3 and select-all off.
                for (FriendVo selectVo : activity.friendList) {
                    for (FriendVo friendVo : activity.selectedFriends) {
                        if (selectVo.getUserID().equals(friendVo.getUserID())) {
                            friendVo.setChecked(true);
                            activity.selectedCount++;
                        }
                    }
                }

                if (activity.selectedCount < activity.selectedFriends.size()) {
                    activity.selectAllBox.setChecked(false);
                } else {
                    activity.selectAllBox.setChecked(true);
                }
            }

            activity.updateSubmitText();

            // Sorting runs after checking, so the checked flags stay with their friend objects.
            // The adapter is built after sorting so it shows the sorted order.
            Collections.sort(activity.selectedFriends, new FriendPinyinComparator());

            activity.friendAdapter = new SelectFriendAdapter(activity, activity.selectedFriends);
            activity.friendListView.setAdapter(activity.friendAdapter);
        }
    }
}
