/*
 * Click handler for a recommended friend's add button. It logs an analytics event, shows a loading
 * dialog and posts the friend's user ID to the add-friend endpoint. The reply goes to
 * AddFriendCallback, which dismisses the dialog.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddFriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final FriendItemVo friend;

	AddFriendClickListener(final FriendListAdapter adapter,
			final FriendItemVo vo) {
		this.adapter = adapter;
		this.friend = vo;
	}

	@Override
	public void onClick(final View v) {
		MobclickAgent.onEvent(adapter.activity, "check3210");

		LoadingDialogUtil.showLoading(adapter.activity);

		final RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/addfriend";
		requestVo.context = adapter.activity;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("userID", friend.getUserID());
		requestVo.obj = null;
		// The callback gets this listener so it can reach the adapter and call
		// notifyDataSetChanged after the status changes.
		NetRequest.submitTask(requestVo, new AddFriendCallback(this, friend), "post");

	}
}
