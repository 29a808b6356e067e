/*
 * Click handler that hides the dangLayout view and closes the side menu.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class CloseBannerClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	CloseBannerClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dangLayout.setVisibility(View.GONE);
		activity.resideMenu.closeMenu();
	}
}
