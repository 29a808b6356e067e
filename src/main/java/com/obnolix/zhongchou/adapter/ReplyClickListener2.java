/*
 * Click handler for a comment's reply button. If the adapter has a ReplyListener2, it passes the
 * group position captured at bind time plus the comment's deal id, comment id and author name;
 * otherwise it does nothing.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.YSHComment;

class ReplyClickListener2 implements View.OnClickListener {
	final CommentExpandableAdapter adapter;

	private final YSHComment comment;
	private final int position;
	
	ReplyClickListener2(CommentExpandableAdapter tipsGridAdapter,int position, YSHComment comment) {
		adapter = tipsGridAdapter;

		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.replyListener!=null) adapter.replyListener.onReply(position,comment.getDeal_id(),comment.getId(), comment.getUser_name());
	}
}
