/*
 * Posted to the activity's handler: it hands the loaded friends to handleFriendsResult, then calls
 * stopRefresh on the activity's list view.
 */
package com.obnolix.zhongchou.activity;

import java.util.ArrayList;

class FriendsListRunnable implements Runnable {
	private final FriendsLoadCallback listener;
	private final ArrayList friends;

	FriendsListRunnable(FriendsLoadCallback listener, ArrayList friends) {
		this.listener = listener;
		this.friends = friends;
	}

	@Override
	public void run() {
		listener.activity.handleFriendsResult(friends);
		listener.activity.listView.stopRefresh();
	}
}
