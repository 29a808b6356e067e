/*
 * Handles a successful friend-add request for one list row. It dismisses the loading dialog, sets
 * the type of the row's Friends3Vo (read from the item view's tag) to the added string, refreshes
 * the FriendsAdapter, and shows a request-sent toast. The item view must carry its Friends3Vo as
 * its tag.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.Friends3Vo;

class FriendAddCallback extends ApiCallback<Object> {
	final FriendsAdapter adapter;

	private final View itemView;

	FriendAddCallback(FriendsAdapter tipsGridAdapter, View itemView) {
		adapter = tipsGridAdapter;

		this.itemView = itemView;
	}

	@Override
	public void onSuccess(Object result, boolean isFailure) {
		LoadingDialogUtil.dismissLoadingSafely();
		((Friends3Vo) itemView.getTag()).setType(adapter.activity.getString(R.string.initiate_added));
		adapter.notifyDataSetChanged();
		
		adapter.activity.showToast(adapter.activity.getString(R.string.send_request));
	}

}
