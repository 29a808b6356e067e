/*
 * Opens the profile of a topic row's owner when their icon is tapped, passing the user ID, name
 * and header URL as the extras "uid", "name" and "url". Taps on the viewer's own icon do nothing.
 * The adapter's context starts the activity.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.vo.FriendDynamic;

class FriendTopicOwnerClickListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final FriendDynamic dynamic;

    FriendTopicOwnerClickListener(FriendDynamicAdapter adapter, FriendDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        if (!dynamic.getOwner().getIs_self()) {
            Intent intent = new Intent(adapter.context, SupporterInfoActivity.class);
            intent.putExtra("uid", dynamic.getOwner().getUserID());
            intent.putExtra("name", dynamic.getOwner().getName());
            intent.putExtra("url", dynamic.getOwner().getHeaderUrl());
            adapter.context.startActivity(intent);
        }
    }
}
