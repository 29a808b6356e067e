/*
 * Click handler that keeps one SquareUserInfo and, on click, passes it with its adapter to the
 * static SquareRecommandAdapter.showSupporterInfo.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.SquareUserInfo;

class RecommendAdapterClickListener implements View.OnClickListener {

	final SquareRecommandAdapter adapter;
	private final SquareUserInfo info;

	RecommendAdapterClickListener(SquareRecommandAdapter adapter, SquareUserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SquareRecommandAdapter.showSupporterInfo(adapter, info);
	}
}
