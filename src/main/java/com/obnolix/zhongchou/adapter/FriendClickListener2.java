/*
 * Passes a tap on a friend row's attention area to the adapter's OnFriendClickListener, read at
 * click time, with that row's FriendItemVo; with no listener set it does nothing.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.FriendItemVo;

 class FriendClickListener2 implements View.OnClickListener {
	final FriendListAdapter2 adapter;
	private final FriendItemVo friend;

	FriendClickListener2(FriendListAdapter2 adapter, FriendItemVo item) {
    	this.adapter = adapter;
		friend = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onFriendClicked(friend);
		}
	}
}
