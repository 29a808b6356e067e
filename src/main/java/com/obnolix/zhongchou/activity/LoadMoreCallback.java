/*
 * Handles the reply for the next page of search results: it ends the refresh, restores
 * pull-from-start mode, appends the new products and decides from the page size whether more can
 * be loaded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 加载更多
 */
class LoadMoreCallback extends ApiCallback<ArrayList<NewProduct>> {

    final SearchActivity activity;

    LoadMoreCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<NewProduct> data,
                          boolean isFromCache) {
        activity.productListView.onRefreshComplete();
        activity.productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (data != null && data.size() > 0) {
            activity.products.addAll(data);
            if (activity.productAdapter != null) {
                activity.productAdapter.notifyDataSetChanged();
            }
            // A page smaller than 10 is taken as the last; for example, 7 items turn loading more
            // off, while 10 keep it on.
            if (data.size() < 10) {
                activity.productListView.setHasMore(false);
            } else {
                activity.productListView.setHasMore(true);
            }
        } else {
            activity.productListView.setHasMore(false);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        super.onFailure(code, message, context);
        activity.productListView.onRefreshComplete();
        activity.productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // On failure the decision uses the total already loaded instead, so with 4 products no
        // further page is offered.
        if (activity.products.size() < 10) {
            activity.productListView.setHasMore(false);
        } else {
            activity.productListView.setHasMore(true);
        }
    }

}
