/*
 * Click handler for a special-topic tile that reads the tile's index from the view tag, logs an
 * analytics event numbered from one, and opens that topic.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	BannerClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must hold an Integer that indexes specialList; index 0 logs event suffix 1.
		int index = (Integer) v.getTag();
		MobclickAgent.onEvent(activity, "tabsmain_zhuanti"
				+ (index + 1));
		activity.handleGalleryClick(activity.specialList.get(index));
	}
}
