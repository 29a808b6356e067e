/*
 * Click listener that opens LoginNumberActivity from the given activity, putting the
 * caller-supplied fromActivity string in the extras under the key "activity"; the current activity
 * is not finished.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnolix.zhongchou.activity.LoginNumberActivity;

class LoginNavigateListener implements View.OnClickListener {

	private final Activity activity;
	private final String fromActivity;

	LoginNavigateListener(Activity activity, String fromActivity) {
		this.activity = activity;
		this.fromActivity = fromActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,LoginNumberActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("activity", fromActivity);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
