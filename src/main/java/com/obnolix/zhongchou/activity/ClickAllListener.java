/*
 * Checks or unchecks every friend in the select-friend list at once, keeping the checkbox,
 * per-friend checked flags, selected count and submit text in step.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.vo.FriendVo;

import java.util.Iterator;

class ClickAllListener implements View.OnClickListener {

    final SelectFriendActivity activity;

    ClickAllListener(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When selectAll is false the click does nothing at all.
        if (activity.selectAll) {
            // The box's current state decides the direction: checked means clear all and reset the
            // count to 0, unchecked means check all, so 5 friends give a count of 5.
            if (activity.selectAllBox.isChecked()) {
                for (Iterator iterator = activity.selectedFriends.iterator(); iterator.hasNext();) {
                    FriendVo friend = (FriendVo) iterator.next();
                    friend.setChecked(false);
                }
                activity.selectAllBox.setChecked(false);
                activity.selectedCount = 0;
            } else {
                for (Iterator iterator = activity.selectedFriends.iterator(); iterator.hasNext();) {
                    FriendVo friend = (FriendVo) iterator.next();
                    friend.setChecked(true);
                }
                activity.selectAllBox.setChecked(true);
                activity.selectedCount = activity.selectedFriends.size();
            }
            activity.friendAdapter.notifyDataSetChanged();
            activity.updateSubmitText();
        }
    }

}
