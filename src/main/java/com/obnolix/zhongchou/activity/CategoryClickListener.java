/*
 * Click handler bound to one category tile that logs an analytics event carrying the category name
 * and then opens one of three screens. One fixed category ID goes to the ranking list, a category
 * with an H5 URL opens the web gallery screen, and any other category opens the find list filtered
 * by its name and ID.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Classify;
import com.umeng.analytics.MobclickAgent;

class CategoryClickListener implements View.OnClickListener {
	final NewTabsMainActivity activity;
	/**
	 * The category this listener was built for; every click acts on it.
	 */
	private final Classify category;
	
	CategoryClickListener(NewTabsMainActivity activity, Classify category) {
		this.activity = activity;
		this.category = category;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity,
				"tabsmain_category" + category.getName());
		String url = category.getH5Url();
		String cn = category.getName();
		String cid = category.getCategoryID();
		
		// The ID test runs first, so that category opens the ranking list even if it also has an
		// H5 URL.
		if (!AppUtils.isBlank(cid)
				&& "4a97e4c86616541a0f75e22f".equals(cid)) {
			Logger.logInfo("NewTabsMainActivity", cn
					+ " is clicked...");
			Intent i = new Intent(activity.activityContext,
					RankListActivity.class);
			i.putExtra("title_extra", cn);
			activity.activityContext.startActivity(i);
		} else if (url != null && url.length() > 0) {
			Intent intent = new Intent(activity.activityContext,
					HomeGallayActivity.class);
			intent.putExtra("url", category.getH5Url());
			intent.putExtra("img", category.getImageUrl());
			intent.putExtra("title", category.getName());
			activity.activityContext.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.activityContext,
					FindListActivity.class);
			intent.putExtra("sname", category.getName());
			intent.putExtra("sid", category.getCategoryID());
			activity.activityContext.startActivity(intent);
		}
	}
}
