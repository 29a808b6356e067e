/*
 * Passes a click on hereFriendsListView to that list's deleteItemAt with the clicked position. Its
 * result changes nothing afterwards.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class FriendSearchItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final RequestAddFriendActivity activity;

    FriendSearchItemClickListener(RequestAddFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        if(activity.hereFriendsListView.deleteItemAt(i));
    }
}
