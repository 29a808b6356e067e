/*
 * Applies the full friends response to the friends screen. It stores the friend and recommendation
 * lists, then either shows the friends list or the empty layout. It attaches the address-book
 * header only when there are no friends, and caches both lists. hasLoaded keeps the header from
 * being added or removed twice, and it is shared with NewFriendDeleteCallback.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendListAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.AllFriendVo;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

import java.io.IOException;
import java.util.ArrayList;

class NewFriendListCallback extends ApiCallback<AllFriendVo> {
    final NewFriendActivity activity;

    NewFriendListCallback(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AllFriendVo response, boolean isCached) {
        // The refresh indicator stops first, even when the response is null.
        activity.friendListView.stopRefresh();
        if (response != null) {
            activity.friendList = response.getFriendList();
            activity.matchList = response.getRecommendList();
            if (activity.hasFriends()) {
                activity.noFriendLayout.setVisibility(View.GONE);
                // Null lists become empty lists in this branch, so the size check and the adapter
                // never get null.
                if (activity.friendList == null) {
                    activity.friendList = new ArrayList<FriendItemVo>();
                }
                if (activity.matchList == null) {
                    activity.matchList = new ArrayList<FriendItemVo>();
                }
                // 如果好友列表里为null，把通讯录显示为已加载,如果不在重复加添视图将报错
                if (activity.friendList.size() <= 0) {
                    // The header is added only if not already attached; hasLoaded tracks this
                    // across refreshes and deletions.
                    if (!activity.hasLoaded) {
                        ((PtrSlideListView) activity.friendListView.getRefreshableView()).addHeaderView(activity.addressBookHead);
                        activity.hasLoaded = true;
                    }
                } else if (activity.hasLoaded) { // 如果好友列表有值，列表为加载状态,则移除通讯录视图
                    ((PtrSlideListView) activity.friendListView.getRefreshableView()).removeHeaderView(activity.addressBookHead);
                    // Once friends exist, the header is removed and the flag is cleared, so a
                    // later empty result can add it again.
                    activity.hasLoaded = false;
                }
                // A new adapter is built on every successful load; NewFriendDeleteCallback later
                // changes friendList in place and calls notifyDataSetChanged on this adapter.
                activity.friendAdapter = new FriendListAdapter(activity.activityContext,
                        activity.friendList, activity.matchList, activity.friendListView, activity);
                activity.friendListView.setAdapter(activity.friendAdapter);

            } else {
                if (activity.hasLoaded) {
                    ((PtrSlideListView) activity.friendListView.getRefreshableView()).removeHeaderView(activity.addressBookHead);
                    activity.hasLoaded = false;
                }
                // No-friends branch: the header is dropped if present, the list gets no adapter,
                // and the empty layout and an add-friend toast are shown.
                activity.friendListView.setAdapter(null);
                activity.noFriendLayout.setVisibility(View.VISIBLE);
                activity.activityContext
                        .showToast(R.string.add_friend_now);
            }
            try {
                // Both lists are cached under friendCacheKey as "friend" and "match"; in the
                // no-friends branch they are saved as received, possibly null.
                AppUtils.saveObject(activity.activityContext, activity.friendCacheKey, "friend", activity.friendList);
                AppUtils.saveObject(activity.activityContext, activity.friendCacheKey, "match", activity.matchList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String status, String message, Context context) {
        super.onFailure(status, message, context);
        // stopRefresh runs after a failure as well, so the refresh indicator stops whichever way
        // the request ends.
        activity.friendListView.stopRefresh();
    }
}
