/*
 * Opens the supporter list for a product row, or shows a no-supporters message when the support
 * count is the string "0". An analytics event is logged either way.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SupporterListActivity;
import com.obnolix.zhongchou.vo.Product;
import com.umeng.analytics.MobclickAgent;

class SupporterClickListener2 implements View.OnClickListener {
	final ProductListAdapter adapter;
	private final Product product;
	private final int position;

	SupporterClickListener2(ProductListAdapter adapter, Product product, int position) {
		super();
		this.adapter = adapter;
		this.product = product;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		MobclickAgent.onEvent(adapter.activity, "check3412");
		if (!product.getSupportCount().equals("0")) {
			Intent intent = new Intent(adapter.activity, SupporterListActivity.class);
			// The project ID is read from adapter.products at the stored position when clicked,
			// while the count check uses the product captured at bind time. The extras are "pid"
			// and "type" set to "supporter".
			intent.putExtra("pid", adapter.products.get(position).getProjectID());
			intent.putExtra("type", "supporter");
			adapter.activity.startActivity(intent);
		} else {
			adapter.activity.showMessage(adapter.activity.getResources().getString(R.string.no_support_list));
		}
	}
}
