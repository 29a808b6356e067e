/*
 * Handles clicks on home tab views tagged with an Integer index. It records an analytics event
 * numbered from 1, then opens gallery item 0 for the first tab or passes the index to
 * handleBannerAction.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class CategoryTabListener implements View.OnClickListener {

	private final List projects;

	final HomeFragment2 home;

	CategoryTabListener(HomeFragment2 home, List projects) {
		this.home = home;
		this.projects = projects;
	}

	public void onClick(View view) {
		// A view without an Integer tag throws here: NullPointerException when the tag is missing,
		// ClassCastException when it has another type.
		int i = ((Integer) view.getTag()).intValue();
		MobclickAgent.onEvent(this.home.activity, "tabsmain_zhuanti" + (i + 1));
		if (i == 0)
			this.home.onGalleryItemClick((HomeGalleryProject) this.projects
					.get(i));
		else
			this.home.handleBannerAction(i);
	}
}
