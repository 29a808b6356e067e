/*
 * Toggles one friend's checked state on the select-friend list and keeps the selected count and
 * the select-all box in step with it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.FriendVo;

class FriendItemClickListener2 implements AdapterView.OnItemClickListener {
    final SelectFriendActivity activity;

    FriendItemClickListener2(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps do nothing until FriendListCallback3 has loaded a non-empty list and set selectAll.
        if (activity.selectAll) {
            // Position 0 is ignored, and list rows are one ahead of selectedFriends; e.g. position
            // 3 toggles index 2.
            if (position > 0) {
                FriendVo selectedFriend = activity.selectedFriends.get(position - 1);
                if (selectedFriend.getChecked()) {
                    selectedFriend.setChecked(false);
                    activity.selectedCount--;

                    // Unchecking any friend turns select-all off.
                    if (activity.selectAllBox.isChecked()) {
                        activity.selectAllBox.setChecked(false);
                    }

                } else {
                    selectedFriend.setChecked(true);
                    activity.selectedCount++;
                    // Checking the last unchecked friend turns select-all back on; e.g. when the
                    // count reaches 5 of 5.
                    if (activity.selectedCount >= activity.selectedFriends.size()) {
                        activity.selectAllBox.setChecked(true);
                    }
                }

                activity.friendAdapter.notifyDataSetChanged();

                activity.updateSubmitText();
            }
        }
    }
}
