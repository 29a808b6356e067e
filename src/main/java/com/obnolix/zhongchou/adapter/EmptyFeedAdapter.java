/*
 * Supplies a list with exactly one row, inflated from the empty-feed layout, so the friends' feed
 * can show a placeholder where posts would be.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDynamicActivity;

/**
 * Single-row placeholder of the friends' feed while it has no posts.
 */
public class EmptyFeedAdapter extends BaseAdapter {

	private final FriendDynamicActivity activity;

	public EmptyFeedAdapter(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Always one row, whatever the feed holds; getItem has no data to return for it.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated once and then reused unchanged, since nothing in it depends on
			// position.
			convertView = View.inflate(activity, R.layout.empty_dynamic, null);
		}
		return convertView;
	}
}
