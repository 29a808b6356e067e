/*
 * Appends a page of products to the activity's collectedProducts and shows that list when tab 1 is
 * current. If nothing has loaded at all, one placeholder product of TYPE_COLLECT is added, so the
 * list always holds at least one item. Success and failure both close the progress dialog and end
 * the pull refresh.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.ProductListAdapter2;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

class SupporterJoinedCallback extends ApiCallback<ArrayList<Product>> {
	final SupporterInfoActivity activity;

	SupporterJoinedCallback(SupporterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<Product> productList, boolean fromCache) {
		activity.dismissProgressDialog();
		activity.supporterListView.onRefreshComplete();
		if (productList != null && !productList.isEmpty()) {
			activity.collectedProducts.addAll(productList);
		}
		// This check runs after appending, so the placeholder goes in only when both the page and
		// the earlier list are empty.
		if (activity.collectedProducts.isEmpty()) {
			Product padding = new Product();
			padding.setItemType(Product.TYPE_COLLECT);
			activity.collectedProducts.add(padding);
		}
		if (activity.getCurrentTab() == 1) {
			// After a tab switch a new adapter is built around this list and the flag is cleared;
			// otherwise the current adapter is only notified.
			if (activity.switchingTab) {
				activity.productAdapter = new ProductListAdapter2(
						activity, activity.collectedProducts);
				activity.supporterListView.setAdapter(activity.productAdapter);
				activity.switchingTab = false;
			} else {
				activity.productAdapter.notifyDataSetChanged();
			}
			// Pages hold up to 10 items. A full page of 10 keeps load-more on, while a page of 7
			// or a null page turns it off.
			activity.collectHasMore = !(productList == null
					|| productList.size() < 10);
			activity.supporterListView.setLoadAvailable(activity.collectHasMore);
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		activity.dismissProgressDialog();
		activity.supporterListView.onRefreshComplete();
	}

}
