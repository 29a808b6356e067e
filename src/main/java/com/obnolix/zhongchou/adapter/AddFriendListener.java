/*
 * Sends an add-friend request when a recommended friend's add button is tapped: it records an
 * analytics event, shows a loading dialog, and posts the friend's userID to user/addfriend, with
 * AddFriendCallback2 handling success.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddFriendListener implements View.OnClickListener {

	AddFriendListener(FriendListAdapter3 adapter, FriendVo friendVo) {
		this.adapter = adapter;
		friend = friendVo;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.activity, "check3217");
		LoadingDialogUtil.showLoading(adapter.activity);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/addfriend";
		requestVo.context = adapter.activity;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("userID", friend.getUserID());
		requestVo.obj = null;
		// The callback gets this listener so it can reach the adapter for the refresh, and the
		// same FriendVo, whose status it changes in place.
		NetRequest.submitTask(requestVo, new AddFriendCallback2(this, friend), "post");
	}

	final FriendListAdapter3 adapter;
	private final FriendVo friend;
}
