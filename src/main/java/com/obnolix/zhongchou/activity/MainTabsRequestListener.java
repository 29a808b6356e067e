/*
 * Response listener for the tab activity's requests: a successful first-project lookup sets
 * whether the user owns any project, and any error clears that flag. Every response, whatever its
 * endpoint, ends by refreshing the tabs so they follow the flag.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.vo.OwnProject;
import com.obnolix.zhongchou.vo.OwnProjects;

import java.util.ArrayList;

class MainTabsRequestListener implements ResponseCallback {

	final MainTabsActivity activity;

	MainTabsRequestListener(MainTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case USER_FIRST_PROJECT:
			ArrayList<OwnProject> own_projects = ((OwnProjects) result.getData())
					.getLottery_deal();
			// True only when the lottery deal list is non-null with at least one entry; a null or
			// empty list counts as no project.
			if (own_projects != null && own_projects.size() > 0) {
				activity.hasOwnProject = true;
			} else {
				activity.hasOwnProject = false;
			}
			break;
		default:
			break;
		}
		// Runs for every endpoint, not only the project lookup.
		activity.refreshTabs();
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		activity.hasOwnProject = false;
		activity.refreshTabs();
	}

}
