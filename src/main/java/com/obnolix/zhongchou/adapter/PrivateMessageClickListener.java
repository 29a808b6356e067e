/*
 * Handles clicks on the left avatar of a private-message row. When the adapter's finishOnClick is
 * set, it closes the hosting activity. Otherwise it starts SupporterInfoActivity with the sender's
 * id, name and header URL, plus a "fromInfo" extra of "fromSendPM" so that screen can tell where
 * it was opened from.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.vo.PrivateMessageVo;

class PrivateMessageClickListener implements View.OnClickListener {

	private final PrivateMessageVo message;
	final PrivateMessageAdapter adapter;

	PrivateMessageClickListener(PrivateMessageAdapter adapter,
			PrivateMessageVo message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		if (adapter.finishOnClick) {
			adapter.activity.finish();
		} else {
			Intent intent = new Intent(adapter.activity,
					SupporterInfoActivity.class);
			intent.putExtra("uid", message.getFromUser().getUserID());
			intent.putExtra("name", message.getFromUser().getName());
			intent.putExtra("url", message.getFromUser().getHeaderUrl());
			intent.putExtra("fromInfo", "fromSendPM");
			adapter.activity.startActivity(intent);
		}
	}
}
