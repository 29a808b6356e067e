/*
 * Receiver that routes list refresh broadcasts on the messages and notices screen by the "type"
 * extra and the "isMess" flag. "DownData" loads the next page and "NullAdapter" reloads from the
 * start, for messages when isMess is true and for notices otherwise.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 刷新动态列表
 */
class MessNoticeBroadcastReceiver extends BroadcastReceiver {

	final MessNoticeActivity activity;

	MessNoticeBroadcastReceiver(MessNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			// Other type values do nothing, and an intent with no extras is skipped entirely.
			if (type.equals("DownData")) {
				if (bundle.getBoolean("isMess")) {
					activity.loadMoreMessages();
				} else {
					activity.loadMoreNotices();
				}
			} else if (type.equals("NullAdapter")) {
				if (bundle.getBoolean("isMess")) {
					activity.loadMessages();
				} else {
					activity.loadNotices();
				}
			}
		}
	}
}
