/*
 * Writes the friend selection back into the project and closes the screen with RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.view.View;

import com.obnolix.zhongchou.vo.FriendVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class FriendSaveClickListener implements View.OnClickListener {
    final SelectFriendActivity activity;

    FriendSaveClickListener(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "initproj_selefrie_save");// 友盟统计
        // When no list has loaded (selectAll false), the tap only logs the analytics event and the
        // screen stays open.
        if (activity.selectAll) {
            boolean selectAllChecked = activity.selectAllBox.isChecked();
            // With some friends unchecked, only the checked ones are stored. With select-all on,
            // the user list is set to null instead of the full list.
            if (!selectAllChecked) {
                ArrayList<FriendVo> vos = new ArrayList<FriendVo>();
                for (FriendVo friend : activity.selectedFriends) {
                    if (friend.getChecked()) {
                        vos.add(friend);
                    }
                }

                activity.projectVo.setUserList(vos);
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.projectVo.setUserList(null);
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
    }
}
