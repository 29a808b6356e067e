/*
 * Invites one local contact by text message when its invite button is tapped: it records an
 * analytics event and passes the contact's info and the activity to ContactsUtil.sendSms.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.ContactsUtil;
import com.obnolix.zhongchou.vo.FriendVo;
import com.umeng.analytics.MobclickAgent;

class InviteFriendListener implements View.OnClickListener {

	InviteFriendListener(FriendListAdapter3 adapter, FriendVo friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.activity, "invite_friend");
		ContactsUtil.sendSms(friend.getContact_info(), adapter.activity);
	}

	final FriendListAdapter3 adapter;
	private final FriendVo friend;
}
