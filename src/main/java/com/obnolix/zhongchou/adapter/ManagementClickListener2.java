/*
 * Opens the management screen for a product row after logging an analytics event. Project type "1"
 * starts MakeAppointmentManagementActivity and "0" starts OrderManagementActivity, each given the
 * product's project ID.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.MakeAppointmentManagementActivity;
import com.obnolix.zhongchou.activity.OrderManagementActivity;
import com.obnolix.zhongchou.vo.Product;
import com.umeng.analytics.MobclickAgent;

class ManagementClickListener2 implements View.OnClickListener {
	final ProductListAdapter adapter;
	private final Product product;
	private final String projectType;

	ManagementClickListener2(ProductListAdapter adapter, String projectType, Product product) {
		super();
		this.adapter = adapter;
		this.projectType = projectType;
		this.product = product;
	}

	@Override
	public void onClick(final View v) {
		MobclickAgent.onEvent(adapter.activity, "check3249");
		if ("1".equals(projectType)) {
			// 预约项目的管理
			Intent intent = new Intent(adapter.activity, MakeAppointmentManagementActivity.class);
			// The extra key is "projectid" here but "projectID" in the order branch; any other
			// project type starts nothing.
			intent.putExtra("projectid", product.getProjectID());
			adapter.activity.startActivity(intent);
		} else if ("0".equals(projectType)) {
			// 订单管理
			Intent intent = new Intent(adapter.activity, OrderManagementActivity.class);
			intent.putExtra("projectID", product.getProjectID());
			adapter.activity.startActivity(intent);
		}
	}
}
