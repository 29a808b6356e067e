/*
 * Click handler for a comment author's name. It passes that comment's user ID and name to the
 * adapter's openSupporterInfo, in the same way as the avatar handler.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.YSHComment;

class NameClickListener implements View.OnClickListener {
	final CommentExpandableAdapter adapter;

	private final YSHComment comment;

	NameClickListener(CommentExpandableAdapter tipsGridAdapter, YSHComment comment) {
		adapter = tipsGridAdapter;

		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.openSupporterInfo(comment.getUserID(),comment.getUser_name());
	}
}
