/*
 * Click handler for the headline ticker that opens the headline currently shown. It opens the
 * headline's web page if it has an H5 URL, otherwise its product detail if it has a project ID,
 * and otherwise does nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class NoticeClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	
	NoticeClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "tabsmain_notice");
		// The bounds check keeps a stale newsIndex from reading past the end of the list.
		if (activity.newsList.size() > 0
				&& activity.newsIndex < activity.newsList.size()) {
			String h5Url = activity.newsList.get(activity.newsIndex)
					.getH5Url();
			if (h5Url != null && h5Url.length() > 0) {
				activity.openGalleryWebPage(activity.newsList
						.get(activity.newsIndex));
			} else {
				String pid = activity.newsList.get(
						activity.newsIndex).getProjectID();
				if (pid != null && pid.length() > 0) {
					activity.openProductDetail(pid);
				}
			}
		}
	}
}
