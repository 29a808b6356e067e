/*
 * Opens SendPrivateMessageActivity for one friend, passing the id under "uid" and the name under
 * "name". FriendAdapter creates one per bound row, and this listener starts the screen from that
 * adapter's activity.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.SendPrivateMessageActivity;

class FriendClickListener implements View.OnClickListener {
	private final String userName;
	final FriendAdapter adapter;
	private final String userId;

	FriendClickListener(FriendAdapter adapter, String id, String name) {
		this.adapter = adapter;
		this.userId = id;
		this.userName = name;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.activity,SendPrivateMessageActivity.class);
		intent.putExtra("uid", userId);
		intent.putExtra("name", userName);
		adapter.activity.startActivity(intent);
	}
}
