/*
 * Completes an add-friend request started by AddFriendClickListener. On success it hides the
 * loading dialog, marks the friend as requested and redraws the friend list.
 */
package com.obnolix.zhongchou.adapter;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.FriendItemVo;

class AddFriendCallback extends ApiCallback<Object> {
	final AddFriendClickListener clickListener;
	private final FriendItemVo friend;

	AddFriendCallback(final AddFriendClickListener clickListener,
			final FriendItemVo friend) {
		super();
		this.clickListener = clickListener;
		this.friend = friend;
	}

	@Override
	public void onSuccess(final Object result, final boolean reload) {
		LoadingDialogUtil.dismissLoadingSafely();
		//已发送请求
		friend.setStatus("3");
		clickListener.adapter.notifyDataSetChanged();
	}
}
