package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The cash-out chooser belongs to the logged-in project owner: it closes when the user logs out
 * (the "logout" message of AppUtils.sendLogoutBroadcast).
 */
class CollectMessageReceiver extends BroadcastReceiver {
	final CollectMoneyInfoActivity activity;

	CollectMessageReceiver(CollectMoneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && "logout".equals(extras.getString("type"))) {
			activity.finish();
		}
	}
}
