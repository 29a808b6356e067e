/*
 * Click handler on the order detail screen. It shows the progress dialog, then calls
 * RequestFactory.deleteOrder with the activity as its first two arguments, "1" and the reserve's
 * id.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.api.RequestFactory;

class OrderDetailPayClickListener implements View.OnClickListener {
	private final YSHOrderDetailActivity activity;

	OrderDetailPayClickListener(YSHOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog();
		RequestFactory.deleteOrder(activity, activity, "1", activity.reserve.getId());
	}
}
