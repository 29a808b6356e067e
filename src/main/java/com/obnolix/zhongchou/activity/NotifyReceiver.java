/*
 * Broadcast receiver for the main screen that handles app-wide events selected by the type extra.
 * A notification tap marks the message read, sends a close broadcast, and routes by the myvalue
 * code to a web page, product, messages, new friends, a find list or the welfare list. Login,
 * logout, profile changes and unread counts update the session flag, header views and message
 * icon. A CancleNewFriend event hides the new-friend layout.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnolix.zhongchou.R;

class NotifyReceiver extends BroadcastReceiver {
	final NewTabsMainActivity activity;
	
	NotifyReceiver(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String type = extras.getString("type");
			if ("isNotify".equals(type)) {
				activity.markMessageRead(extras.getString("msgid"));
				activity.sendBroadcast(new Intent("com.zhongchou.close"));
				String myValue = extras.getString("myvalue");
				String content = extras.getString("content");
				
				// The content extra carries the target: a URL for code 1, a product ID for codes 2
				// and 8, and the argument to openFindList for code 7.
				if ("1".equals(myValue)) {
					Intent i = new Intent(activity,
							HomeGallayActivity.class);
					i.putExtra("url", content);
					activity.startActivity(i);
				} else if ("2".equals(myValue)) {
					Intent i = new Intent(activity,
							ProductDetailsActivity.class);
					i.putExtra("pid", content);
					activity.startActivity(i);
				} else if ("3".equals(myValue)) {
					// Codes 3, 5, 7 and 8 do nothing when logged out. Code 6 and unknown codes
					// never open anything.
					if (activity.app.isLoggedIn()) {
						Intent i = new Intent(activity,
								MessNoticeActivity.class);
						i.putExtra("type", 1);
						activity.startActivity(i);
					}
				} else if ("5".equals(myValue)) {
					if (activity.app.isLoggedIn()) {
						Intent intent2 = new Intent(activity,
								NewFriendActivity.class);
						activity.startActivity(intent2);
					}
				} else if ("6".equals(myValue)) {
				} else if ("7".equals(myValue)) {
					if (activity.app.isLoggedIn()) {
						activity.openFindList(content);
					}
				} else if ("8".equals(myValue)) {
					if (activity.app.isLoggedIn()) {
						Intent i = new Intent(activity,
								ProductDetailsActivity.class);
						i.putExtra("pid", content);
						// Code 8 opens the same product screen as code 2 but adds initType 1.
						i.putExtra("initType", 1);
						activity.startActivity(i);
					}
				} else if ("9".equals(myValue)) {
					Intent i = new Intent(activity,
							 NoviceWelfareListActivity.class);
					activity.startActivity(i);
				}
			} else if ("isLogin".equals(type)) {
				// Login sets the session flag first, then switches the header to its logged-in
				// views and starts the user info, background and unread loads.
				activity.app.setLoggedIn(true);
				activity.loginLayout.setVisibility(View.VISIBLE);
				activity.noLoginLayout.setVisibility(View.GONE);
				activity.messageIcon.setVisibility(View.VISIBLE);
				activity.fetchUserInfo();
				activity.startBackgroundLoad();
				activity.loadUnreadCount();
			} else if ("exchange_phone".equals(type) || "mode".equals(type)) {
				activity.fetchUserInfo();
			} else if ("logout".equals(type)) {
				// The unread count is saved before the session flag is cleared. Clearing
				// inForeground ends the polling loop in RefreshThread after its current cycle.
				activity.saveUnreadCount();
				activity.app.setLoggedIn(false);
				activity.headImage
						.setImageResource(R.drawable.ulogin_default_headimg);
				activity.userHead
						.setImageResource(R.drawable.ulogin_default_headimg);
				activity.loginLayout.setVisibility(View.GONE);
				activity.authIcon.setVisibility(View.INVISIBLE);
				activity.noLoginLayout.setVisibility(View.VISIBLE);
				activity.messageIcon.setVisibility(View.INVISIBLE);
				activity.inForeground = false;
			} else if ("new_message".equals(type)) {
				if (activity.app.isLoggedIn()) {
					// This is ignored when logged out. getInt returns 0 for a missing index, which
					// clears hasUnread.
					activity.unreadCount = extras.getInt("index");
					activity.hasUnread = activity.unreadCount > 0;
					activity.refreshMessageIcon();
				}
			} else if ("CancleNewFriend".equals(type)) {
				activity.newFriendLayout.setVisibility(View.GONE);
			}
		}
	}
}
