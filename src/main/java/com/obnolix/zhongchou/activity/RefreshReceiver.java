package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Messages for the four-tab main screen (the "type" extra): a login shows the tabs and starts the
 * reminder polling, a logout hides them and stops it, "RefreshInfo" (the "me" tab was tapped)
 * asks for the reminders at once, and read messages ("ReadMessage") clear the "me" badge. Other
 * types are not for this screen.
 */
class RefreshReceiver extends BroadcastReceiver {
	final TabsMainActivity activity;

	RefreshReceiver(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		String type = extras.getString("type");
		if ("isLogin".equals(type)) {
			activity.loggedIn = true;
			activity.bottomLayout.setVisibility(View.VISIBLE);
			if (!activity.polling) {
				activity.startPolling();
			}
		} else if ("logout".equals(type)) {
			activity.loggedIn = false;
			activity.polling = false;
			activity.bottomLayout.setVisibility(View.GONE);
			activity.newCenterLayout.setVisibility(View.GONE);
			activity.newBookSignLayout.setVisibility(View.GONE);
			activity.newDynamicBadge.setVisibility(View.GONE);
		} else if ("RefreshInfo".equals(type)) {
			activity.refreshRemindInfo();
		} else if ("ReadMessage".equals(type)) {
			activity.newCenterLayout.setVisibility(View.GONE);
		}
	}
}
