/*
 * Reloads the first page of 10 projects for the current user on any broadcast it receives, without
 * checking the action.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProjectRefreshReceiver extends BroadcastReceiver {
	final UserRelationProjectActivity activity;

	ProjectRefreshReceiver(UserRelationProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.loadProjects(0, 10, this.activity.userId);
	}
}
