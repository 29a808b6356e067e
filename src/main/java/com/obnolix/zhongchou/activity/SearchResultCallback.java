package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.Product;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * First page of a search (deal/list): it replaces the results. No result shows the no-result
 * header above the empty list; a full page of 10 lets the list load more.
 */
class SearchResultCallback extends ApiCallback<ArrayList<Product>> {
	final SearchResultActivity activity;

	SearchResultCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<Product> result, boolean fromNet) {
		activity.listView.stopRefresh();
		activity.products.clear();
		if (result != null) {
			activity.products.addAll(result);
		}
		if (activity.adapter == null) {
			activity.adapter = new ProductAdapter(activity, asNewProducts(activity.products));
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.removeHeaderView(activity.noResultLayout);
		if (activity.products.isEmpty()) {
			activity.listView.addHeaderView(activity.noResultLayout);
		}
		activity.hasMore = result != null && result.size() >= 10;
		activity.listView.setPullLoadEnable(activity.hasMore);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		super.onFailure(errorCode, errorMessage, context);
		activity.listView.stopRefresh();
	}

	/**
	 * The product rows (ProductAdapter) read NewProduct; this list shows the search results as
	 * such rows and reads them anew on every call, so a changed like state shows after
	 * notifyDataSetChanged.
	 */
	static List<NewProduct> asNewProducts(final List<Product> products) {
		return new AbstractList<NewProduct>() {
			@Override
			public NewProduct get(int index) {
				Product product = products.get(index);
				NewProduct row = new NewProduct();
				row.setProjectID(product.getProjectID());
				row.setName(product.getName());
				row.setImageUrl(product.getImageUrl());
				row.setSummary(product.getSummary());
				row.setProgress(product.getProgress());
				row.setSupportMoney(product.getSupportMoney());
				row.setSupportCount(product.getSupportCount());
				row.setLikeCount(product.getLikeCount());
				row.setStatus(product.getStatus());
				row.setIs_focus(product.getIs_focus());
				return row;
			}

			@Override
			public int size() {
				return products.size();
			}
		};
	}
}
