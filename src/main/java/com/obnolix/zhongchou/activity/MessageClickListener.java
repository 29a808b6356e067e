/*
 * Click handler for the message icon that logs an analytics event and opens the message and notice
 * screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class MessageClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	MessageClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.activityContext, "goto_message");
		Intent i = new Intent(activity.activityContext, MessNoticeActivity.class);
		// With unread items, the type extra is unreadCount minus one, so a count of 2 passes type
		// 1; otherwise no type is set.
		if (activity.hasUnread && activity.unreadCount > 0) {
			i.putExtra("type", activity.unreadCount - 1);
		}
		activity.activityContext.startActivity(i);
	}
}
