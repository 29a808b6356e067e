package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.TabPage;

/**
 * Root page of the 圈动态 (circle news) tab of the four-tab main screen, built from R.layout.dynamic_activity.
 */
class DynamicTabPage extends TabPage {

	DynamicTabPage(TabsMainActivity activity) {
		super(activity, R.layout.dynamic_activity);
	}
}
