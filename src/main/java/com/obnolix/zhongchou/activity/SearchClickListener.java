/*
 * Click handler that logs a search analytics event and opens the search screen from the main
 * activity's context.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SearchClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	SearchClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "tabsmain_search");
		activity.activityContext.startActivity(new Intent(activity.activityContext,
				SearchActivity.class));
	}
}
