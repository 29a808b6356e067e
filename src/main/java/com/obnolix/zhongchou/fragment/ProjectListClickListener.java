/*
 * Opens ProjectListActivity for the home fragment's current category, passing it as the "sid"
 * extra; nothing happens while categoryId is null.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.ProjectListActivity;

//----------------------bind with listener----------------------
class ProjectListClickListener implements View.OnClickListener{

	final HomeFragment2 host;
	
	public ProjectListClickListener(HomeFragment2 host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.categoryId != null) {
			Intent intent = new Intent(host.activity,
					ProjectListActivity.class);
			intent.putExtra("sid", host.categoryId);
			host.activity.startActivity(intent);
		}
	}
}
