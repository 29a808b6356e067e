/*
 * Click handler that reloads the main screen by calling refreshData, whichever view was tapped.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	RefreshClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshData();
	}
}
