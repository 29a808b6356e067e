/*
 * Click handler that remembers one SquareUserInfo and, when its view is clicked, passes that user
 * to SquareMineAdapter.openUserInfo.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.SquareUserInfo;

class MineAdapterClickListener implements View.OnClickListener {

	final SquareMineAdapter adapter;
	private final SquareUserInfo info;

	MineAdapterClickListener(SquareMineAdapter adapter, SquareUserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.openUserInfo(info);
	}
}
