/*
 * Records the "click_newdynacim" event through MobclickAgent, then opens NewDynamicActivity from
 * FriendDynamicActivity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class FriendDynamicNewClickListener implements View.OnClickListener {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicNewClickListener(FriendDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "click_newdynacim");
		Intent intent = new Intent(activity, NewDynamicActivity.class);
		activity.startActivity(intent);
	}
}
