/*
 * Click handler that keeps one SquareUserInfo and, when its view is clicked, passes that user to
 * SquareMineTopicAdapter.openUserInfo.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.SquareUserInfo;

class MineTopicAdapterClickListener implements View.OnClickListener {

	final SquareMineTopicAdapter adapter;
	private final SquareUserInfo info;

	MineTopicAdapterClickListener(SquareMineTopicAdapter adapter,
			SquareUserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.openUserInfo(info);
	}

}
