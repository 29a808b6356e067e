/*
 * Collapses one comment to its short form when tapped, by clearing the show-all flag of the
 * comment at the position captured when the row was bound, then refreshing the adapter.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class CollapseCommentListener implements View.OnClickListener {

	CollapseCommentListener(CommentAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public void onClick(View v) {
		adapter.comments.get(position).setHasShowAll(false);
		adapter.notifyDataSetChanged();
	}

	final CommentAdapter adapter;
	private final int position;
}
