/*
 * Result handler for one page of home products. It ends the pull-to-refresh, adds the page to the
 * activity's product list and decides whether more pages may load. A page at index 0 replaces the
 * list and is also saved locally under "home"/"mainlist".
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class ProductListCallback extends
		ApiCallback<ArrayList<NewProduct>> {
	final NewTabsMainActivity activity;
	private final int pageIndex;
	
	ProductListCallback(NewTabsMainActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public void onSuccess(ArrayList<NewProduct> plist,
			boolean fromCache) {
		activity.mainListView.onRefreshComplete();
		activity.mainListView
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (plist != null && !plist.isEmpty()) {
			if (pageIndex == 0) {
				activity.productList.clear();
				// Saving the cache is best effort; an exception is caught so the list still
				// updates.
				try {
					AppUtils.saveObject(
							activity.activityContext,
							"home",
							"mainlist",
							plist);
				} catch (Exception e) {

				}
			}
			activity.productList.addAll(plist);
			activity.productAdapter.notifyDataSetChanged();
			// A page shorter than 10 items counts as the last one.
			if (plist.size() < 10) {
				activity.mainListView.setLoadAvailable(false);
			} else {
				activity.mainListView.setLoadAvailable(true);
			}
		} else {
			// A null or empty page turns off loading but keeps the current rows, even for page 0.
			activity.mainListView
					.setLoadAvailable(false);
		}
	}
	
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
		super.onFailure(err_code, err_msg, context);
		activity.mainListView.onRefreshComplete();
		activity.mainListView
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// On failure, loading stays enabled only if at least 10 products are already shown.
		if (activity.productList.size() < 10) {
			activity.mainListView.setLoadAvailable(false);
		} else {
			activity.mainListView.setLoadAvailable(true);
		}
	}
}
