/*
 * Passes a click on newFriendsListView to that list's deleteItemAt with the clicked position. Its
 * result changes nothing afterwards.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class FriendListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final RequestAddFriendActivity activity;

    FriendListItemClickListener(RequestAddFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        if(activity.newFriendsListView.deleteItemAt(i));
    }
}
