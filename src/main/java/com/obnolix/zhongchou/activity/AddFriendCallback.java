/*
 * Handles the friend-request list response for RequestAddFriendActivity by hiding
 * hereFriendsListView and showing newFriendsListView. When the response has no users and
 * activity.noRequests is set, it shows an empty-state adapter. Otherwise it merges the new users
 * with the list cached on disk, drops repeated names, writes the merged list back and shows it
 * through RequestAddFriendAdapter. The response timestamp is stored in both cases.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.RequestAddFriendAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.AddFriend;
import com.obnolix.zhongchou.vo.FriendVo;

import java.io.IOException;
import java.util.List;

class AddFriendCallback extends ApiCallback<AddFriend> {
    final RequestAddFriendActivity activity;

    AddFriendCallback(RequestAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddFriend result, boolean fromNet) {
        // The empty state needs both an empty response and the activity's noRequests flag. An
        // empty response without that flag still goes through the merge, so cached requests stay
        // on screen.
        if (result.getUserlist().size() == 0 && activity.noRequests) {
            activity.hereFriendsListView.setVisibility(View.GONE);
            activity.newFriendsListView.setVisibility(View.VISIBLE);
            activity.newFriendsListView.setAdapter(new EmptyStateAdapter(activity, "9"));
            // The timestamp is written before returning, so the empty branch updates it just as
            // the full branch does.
            AppUtils.putStringPref(activity.context, "requestlist", (new StringBuilder("requlisttiem")).append(activity.app.getLoginUserId()).toString(), result.getTimestamp());
            return;
        }
        activity.hereFriendsListView.setVisibility(View.GONE);
        activity.newFriendsListView.setVisibility(View.VISIBLE);
        AppUtils.putStringPref(activity.context, "requestlist", (new StringBuilder("requlisttiem")).append(activity.app.getLoginUserId()).toString(), result.getTimestamp());
        List list = result.getUserlist();
        Object obj1;
        try {
            // Any load failure, including a missing cache, leaves obj1 null, and the merge below
            // is skipped.
            obj1 = (List) AppUtils.loadObject(activity.context, "requestlist", (new StringBuilder("requestlist")).append(activity.app.getLoginUserId()).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
            obj1 = null;
        }
        // New requests are merged with the cached ones
        if (obj1 != null) {
            // Cached entries are appended after the fresh ones, so a fresh entry comes first when
            // names repeat.
            for (int i1 = 0; i1 < ((List) obj1).size(); i1++) {
                list.add(((List) obj1).get(i1));
            }

        }
        // Later entries with an already listed name are dropped
        for (int i = 0; i < list.size() - 1; i++) {
            // j walks down from the end, so removing at j never shifts an index still to be
            // checked. Example: names A,B,A,C,B lose index 2 while i is 0, leaving A,B,C,B; then
            // index 3 goes while i is 1, leaving A,B,C.
            for (int j = list.size() - 1; j > i; j--) {
                if (((FriendVo) list.get(j)).getName().equals(((FriendVo) list.get(i)).getName())) {
                    list.remove(j);
                }
            }

        }

        try {
            // A failed save is only printed, and the merged list is still shown below.
            AppUtils.saveObject(activity.context, "requestlist", (new StringBuilder("requestlist")).append(activity.app.getLoginUserId()).toString(), list);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        // The adapter gets the merged list together with the login user id and the list view it
        // fills.
        obj1 = new RequestAddFriendAdapter(activity, list, activity.app.getLoginUserId(), activity.newFriendsListView);
        activity.newFriendsListView.setAdapter(((android.widget.ListAdapter) (obj1)));
    }
}
