/*
 * Opens a screen for one home category when its view is clicked, and chooses among three
 * activities. The rank list opens for one fixed category ID, and the project list opens when the
 * category has no H5 URL. Otherwise a gallery page opens with the URL, image and title. Each
 * branch returns after starting its activity, so the checks apply in that order.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.HomeGallayActivity;
import com.obnolix.zhongchou.activity.ProjectListActivity;
import com.obnolix.zhongchou.activity.RankListActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Classify;

class CategoryClickListener implements View.OnClickListener {

	private final Classify category;

	final HomeFragment2 home;

	CategoryClickListener(HomeFragment2 home, Classify category) {
		this.home = home;
		this.category = category;

	}

	public void onClick(View view) {
		String h5Url = this.category.getH5Url();
		String name = this.category.getName();
		String categoryId = this.category.getCategoryID();
		// This check comes first, so this category opens the rank list even when it has an H5 URL.
		if ((!AppUtils.isBlank(categoryId))
				&& ("4a97e4c86616541a0f75e22f".equals(categoryId))) {
			Logger.logInfo("HomeFragment", name + " is clicked...");
			Intent intent = new Intent(this.home.activity,
					RankListActivity.class);
			intent.putExtra("title_extra", name);
			this.home.activity.startActivity(intent);
			return;
		}

		// Null and empty both count as no URL; a URL made only of spaces still goes to the gallery
		// page.
		if ((h5Url == null) || (h5Url.length() <= 0)) {
			Intent intent = new Intent(this.home.activity,
					ProjectListActivity.class);
			intent.putExtra("sname", this.category.getName());
			intent.putExtra("sid", this.category.getCategoryID());
			this.home.activity.startActivity(intent);
			return;
		}
		Intent intent = new Intent(this.home.activity,
				HomeGallayActivity.class);
		intent.putExtra("url", this.category.getH5Url());
		intent.putExtra("img", this.category.getImageUrl());
		intent.putExtra("title", this.category.getName());
		this.home.activity.startActivity(intent);
	}
}
