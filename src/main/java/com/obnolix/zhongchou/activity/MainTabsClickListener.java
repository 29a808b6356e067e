/*
 * Click handler that reloads the tab activity's recreation projects and then finishes every
 * activity held on the app's activity stack.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.ActivityStack;

class MainTabsClickListener implements View.OnClickListener {

	final MainTabsActivity activity;

	MainTabsClickListener(MainTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.loadRecreationProjects();
		ActivityStack.getInstance().finishAllActivities();
	}
}
