/*
 * Broadcast receiver that keeps the novice welfare list in step with follow changes. For isFocus
 * broadcasts, it sets the project's liked state or clears its focus.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FocusReceiver extends BroadcastReceiver {
	final NoviceWelfareListActivity activity;
	
	FocusReceiver(NoviceWelfareListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bd = intent.getExtras();
		if (bd != null) {
			String type = bd.getString("type");
			if ("isFocus".equals(type)) {
				// Bundle.getBoolean returns false for a missing key, so an absent flag takes the
				// clearFocus path.
				boolean isFocus = bd.getBoolean("isFocus");
				String pid = bd.getString("ProjectID");
				if (isFocus) {
					boolean focus = bd.getBoolean("hasFocus");
					activity.markLiked(pid, focus);
				} else {
					activity.clearFocus(pid);
				}
			}
		}
	}
}
