/*
 * Opens the product detail screen for a tapped favorites row, passing that favorite's project ID
 * as the "pid" extra.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final Myfavo activity;

	FavoriteItemClickListener(Myfavo activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 如果有刷新 position是从0开始
		if (position > 0) {
			Intent intent =new Intent(activity,ProductDetailsActivity.class);
			// List position 0 is the refresh header, so position 3 maps to favoriteList index 2.
			intent.putExtra("pid", activity.favoriteList.get(position-1).getProjectID());
			activity.startActivity(intent);
		}
	}
}
