/*
 * Fills the friend picker of MessToAddrBookActivity when the friend-list request succeeds. An
 * empty list shows the no-friends layout; otherwise the list is stored and a FriendAdapter is
 * bound to it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.FriendAdapter;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.List;

class FriendListCallback2 extends ApiCallback<List<FriendVo>> {
    final MessToAddrBookActivity activity;

    FriendListCallback2(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<FriendVo> data, boolean cached) {
        if (data != null) {
            // A null list changes nothing. An empty list hides the picker body and leaves
            // activity.friends untouched.
            if (data.size() == 0) {
                activity.noFriendLayout.setVisibility(View.VISIBLE);
                activity.selectFriendBody.setVisibility(View.GONE);
            } else {
                // activity.friends is set before the adapter so that item clicks resolve positions
                // against this same list.
                activity.friends = data;
                FriendAdapter adapter = new FriendAdapter(activity, data);
                activity.friendList.setAdapter(adapter);
                activity.searchBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
