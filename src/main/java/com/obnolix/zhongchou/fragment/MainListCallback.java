/*
 * Handles the home list API response for HomeFragment2. Success and failure both end the
 * pull-to-refresh and reset it to pull-from-start. A non-empty result is cached, replaces the
 * shown products, disables load-more and adds the list footer.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

//--------------get all projects--------------
class MainListCallback extends
ApiCallback<ArrayList<NewProduct>> {
	
	final HomeFragment2 home;

	public MainListCallback(HomeFragment2 home) {
		super();
		this.home = home;
	}

	@Override
	public void onSuccess(ArrayList<NewProduct> products,
			boolean forRefresh) {
		home.productList.onRefreshComplete();
		home.productList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// A null or empty result returns before the clear, so the products already shown stay on
		// screen.
		if (products == null || products.isEmpty()) {
			return;
		}
		home.newProducts.clear();
		// Caching is best effort: a save failure is ignored and the list is shown anyway.
		try {
			AppUtils.saveObject(home.activity, "home",
					"mainlist", products);
		} catch (Exception e) {
		}

		home.newProducts.addAll(products);
		home.newProductAdapter.notifyDataSetChanged();
		home.productList.setLoadMoreEnabled(false);
		home.addListFooter();
	}

	@Override
	public void onFailure(String msg, String errorCode,
			Context context) {
		super.onFailure(msg, errorCode, context);
		home.productList.onRefreshComplete();
		home.productList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

}
