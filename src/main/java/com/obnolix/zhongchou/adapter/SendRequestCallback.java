/*
 * Handles success of a friend request: it hides the loading dialog and sets the type of the
 * Friends3Vo on the clicked view to the already-added text. It then shows a request-sent message.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.Friends3Vo;

class SendRequestCallback extends ApiCallback<Object> {
	final AddFriendsAdapter holder;
	private final View view;

	SendRequestCallback(final AddFriendsAdapter holder, final View myView) {
		super();
		this.holder = holder;
		this.view = myView;
	}

	@Override
	public void onSuccess(final Object result, final boolean reload) {
		LoadingDialogUtil.dismissLoadingSafely();
		// The view passed to the constructor must carry a Friends3Vo as its tag.
		final Friends3Vo vo = (Friends3Vo) view.getTag();
		vo.setType(holder.activity.getString(R.string.initiate_added));

		holder.activity.showMessage(holder.activity.getString(R.string.send_request));
	}
}
