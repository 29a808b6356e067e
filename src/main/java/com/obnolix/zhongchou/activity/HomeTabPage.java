package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.TabPage;

/**
 * Root page of the 首页 (home) tab of the four-tab main screen, built from R.layout.home_activity.
 */
class HomeTabPage extends TabPage {

	HomeTabPage(TabsMainActivity activity) {
		super(activity, R.layout.home_activity);
	}
}
