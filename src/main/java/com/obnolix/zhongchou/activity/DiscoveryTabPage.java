package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.TabPage;

/**
 * Root page of the 发现 (discovery) tab of the four-tab main screen, built from R.layout.find_activity.
 */
class DiscoveryTabPage extends TabPage {

	DiscoveryTabPage(TabsMainActivity activity) {
		super(activity, R.layout.find_activity);
	}
}
