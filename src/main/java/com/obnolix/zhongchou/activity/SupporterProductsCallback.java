/*
 * Appends a page of products to the activity's launchedProducts and shows that list when tab 0 is
 * current. If nothing has loaded at all, one placeholder product of TYPE_LANUCH is added, so the
 * list always holds at least one item. Success and failure both close the progress dialog and end
 * the pull refresh.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.ProductListAdapter2;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

class SupporterProductsCallback extends ApiCallback<ArrayList<Product>> {
	final SupporterInfoActivity activity;

	SupporterProductsCallback(SupporterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<Product> productList, boolean fromCache) {
		activity.dismissProgressDialog();
		activity.supporterListView.onRefreshComplete();
		if (productList != null && !productList.isEmpty()) {
			activity.launchedProducts.addAll(productList);
		}
		// This check runs after appending, so the placeholder goes in only when both the page and
		// the earlier list are empty.
		if (activity.launchedProducts.isEmpty()) {
			Product padding = new Product();
			padding.setItemType(Product.TYPE_LANUCH);
			activity.launchedProducts.add(padding);
		}
		if (activity.getCurrentTab() == 0) {

			// After a tab switch a new adapter wraps this list and the flag is cleared; otherwise
			// the current adapter is only notified.
			if (activity.switchingTab) {
				activity.productAdapter = new ProductListAdapter2(
						activity, activity.launchedProducts);
				activity.supporterListView.setAdapter(activity.productAdapter);
				activity.switchingTab = false;
			} else {
				activity.productAdapter.notifyDataSetChanged();
			}
			// Pages hold up to 10 items. A page of 10 keeps load-more on, while a page of 4 or a
			// null page turns it off.
			activity.launchHasMore = !(productList == null
					|| productList.size() < 10);
			activity.supporterListView.setLoadAvailable(activity.launchHasMore);
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		activity.dismissProgressDialog();
		activity.supporterListView.onRefreshComplete();
	}

}
