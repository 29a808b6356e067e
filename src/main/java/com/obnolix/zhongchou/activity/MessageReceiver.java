package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reloads the friends' feed when a new post of the user was published ("com.zhongchou.message"
 * with type "newDynamic", sent by the post screen).
 */
class MessageReceiver extends BroadcastReceiver {

	final FriendDynamicActivity activity;

	MessageReceiver(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && "newDynamic".equals(extras.getString("type"))) {
			activity.refreshFeeds();
		}
	}
}
