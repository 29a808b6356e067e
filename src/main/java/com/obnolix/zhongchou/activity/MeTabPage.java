package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.TabPage;

/**
 * Root page of the 我的 (me) tab of the four-tab main screen, built from R.layout.me_activity.
 */
class MeTabPage extends TabPage {

	MeTabPage(TabsMainActivity activity) {
		super(activity, R.layout.me_activity);
	}
}
