/*
 * Forwards a swipe-delete tap to NewFriendActivity.deleteFriend with the friend's list index,
 * fixed when the row was bound.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DeleteFriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final int position;

	DeleteFriendClickListener(final FriendListAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.friendActivity.deleteFriend(position);
	}
}
