/*
 * Opens the product details screen for the topic's project after logging a "goto_productDetails"
 * analytics event.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ProductDetailsClickListener implements View.OnClickListener {
	final TopicActivity activity;

	ProductDetailsClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MobclickAgent.onEvent(activity, "goto_productDetails");
		Intent intent = new Intent(activity,
				ProductDetailsActivity.class);
		// The project ID of the topic's dynamic item goes under the "pid" extra.
		intent.putExtra("pid", activity.dynamicItem
				.getProjectID());
		activity.startActivity(intent);
	}

}
