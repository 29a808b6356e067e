/*
 * Switches the contacts list into selection mode when the header's invite-all button is tapped,
 * after recording an analytics event; getView reads the activity's edit mode, so rows drawn
 * afterwards show checkboxes.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class InviteAllClickListener implements View.OnClickListener {

	InviteAllClickListener(FriendListAdapter3 adapter) {
		super();
		this.adapter = adapter;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.activity, "check3218");
		adapter.activity.enterEditMode();
	}

	final FriendListAdapter3 adapter;
}
