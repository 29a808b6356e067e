/*
 * Handles the first page of search results: it replaces the product list, ends the pull refresh,
 * shows or removes a no-result header and sets whether another page can be loaded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class ProductsCallback extends ApiCallback<ArrayList<NewProduct>> {

    final SearchActivity activity;

    ProductsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<NewProduct> productsList, boolean isFromCache) {
        activity.productListView.onRefreshComplete();
        activity.productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (productsList != null && productsList.size() > 0) {
            activity.products.clear();
            activity.products.addAll(productsList);
            // Here hasMorePages marks whether noResultLayout is attached as a header, so the
            // header is removed only when it was added.
            if (activity.hasMorePages) {
                activity.productListView.getRefreshableView()
                        .removeHeaderView(activity.noResultLayout);
                activity.hasMorePages = false;
            }
            activity.productAdapter.notifyDataSetChanged();
            // Fewer than 10 results mean no further page; for example, 3 results switch loading
            // more off.
            if (productsList.size() < 10) {
                activity.productListView.setHasMore(false);
            } else {
                activity.productListView.setHasMore(true);
            }
        } else {
            activity.products.clear();
            activity.productAdapter.notifyDataSetChanged();
            // The header is added only once, however many empty replies arrive in a row.
            if (!activity.hasMorePages) {
                activity.productListView.getRefreshableView()
                        .addHeaderView(activity.noResultLayout);
                activity.hasMorePages = true;
            }
            activity.productListView.setHasMore(false);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        super.onFailure(code, message, context);
        activity.productListView.onRefreshComplete();
        activity.productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // On failure the existing count decides: 12 products keep loading more on, while 6 turn it
        // off.
        if (activity.products.size() < 10) {
            activity.productListView.setHasMore(false);
        } else {
            activity.productListView.setHasMore(true);
        }
    }
}
