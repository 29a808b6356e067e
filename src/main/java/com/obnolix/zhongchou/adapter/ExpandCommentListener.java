/*
 * Expands one comment to its full text when tapped: it records an analytics event, sets the
 * show-all flag of the comment at the bound position and refreshes the adapter.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ExpandCommentListener implements View.OnClickListener {

	ExpandCommentListener(CommentAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.activity, "productdetail_morecomment");
		adapter.comments.get(position).setHasShowAll(true);
		adapter.notifyDataSetChanged();
	}

	final CommentAdapter adapter;
	private final int position;
}
