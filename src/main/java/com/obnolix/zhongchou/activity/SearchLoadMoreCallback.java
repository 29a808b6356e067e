/*
 * Called with each further page the search asks for. Success grows the shared products list that
 * the adapter shows, and failure lets the base callback report the error; both outcomes end the
 * list's load-more indicator.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

/**
 * Next page of a search: appended to the results. A page of fewer than 10 ends the loading.
 */
class SearchLoadMoreCallback extends ApiCallback<ArrayList<Product>> {
	final SearchResultActivity activity;

	SearchLoadMoreCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<Product> result, boolean fromNet) {
		activity.listView.stopLoadMore();
		if (result != null) {
			activity.products.addAll(result);
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		// Only a full page keeps pull-to-load on: 10 rows leave it enabled, while 9 rows or a null
		// page turn it off.
		activity.hasMore = result != null && result.size() >= 10;
		activity.listView.setPullLoadEnable(activity.hasMore);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		super.onFailure(errorCode, errorMessage, context);
		activity.listView.stopLoadMore();
	}
}
