/*
 * Reloads the topic's chat list when a broadcast with type "newTopic" arrives; other types are
 * ignored.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TopicNewReceiver extends BroadcastReceiver {
	final TopicActivity activity;

	TopicNewReceiver(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast is expected to carry extras holding a "type" string.
		Bundle bundle = intent.getExtras();
		String type = bundle.getString("type");
		if ("newTopic".equals(type)) {
			activity.reloadChatList();
		}
	}
}
