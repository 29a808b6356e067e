/*
 * Shows a page of products in the find list, replacing the old rows rather than adding to them.
 * The activity's loading flag records whether the no-result header is attached, so the header is
 * added and removed at most once each. Failure ends the refresh, sets pull-from-start mode and
 * keeps the rows already shown.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class FindListCallback extends ApiCallback<ArrayList<NewProduct>> {

	final FindListActivity outer;

    FindListCallback(FindListActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(ArrayList<NewProduct> newProducts,
            boolean isFromCache) {
        this.outer.listView.onRefreshComplete();

        if (newProducts != null && newProducts.size() > 0) {
            this.outer.products.clear();
            this.outer.products.addAll(newProducts);
            // Results arrived, so an attached no-result header is removed and the flag cleared.
            if (this.outer.loading) {
                this.outer.listView.getRefreshableView()
                        .removeHeaderView(this.outer.noResultLayout);
                this.outer.loading = false;
            }
            this.outer.adapter.notifyDataSetChanged();
            // Load-more stays on only for a full page of 10: 7 products turn it off, 10 turn it
            // on.
            if (newProducts.size() < 10) {
                this.outer.listView.setLoadAvailable(false);
            } else {
                this.outer.listView.setLoadAvailable(true);
            }
        } else {
        	this.outer.products.clear();
        	this.outer.adapter.notifyDataSetChanged();
            // A null or empty result clears the list and adds the no-result header only if it is
            // not already attached.
            if (!this.outer.loading) {
                this.outer.listView.getRefreshableView()
                        .addHeaderView(this.outer.noResultLayout);
                this.outer.loading = true;
            }
            this.outer.listView.setLoadAvailable(false);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage,
            Context context) {
        super.onFailure(errorCode, errorMessage, context);
        this.outer.listView.onRefreshComplete();
        this.outer.listView
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (this.outer.products.size() < 10) {
            this.outer.listView.setLoadAvailable(false);
        } else {
            this.outer.listView.setLoadAvailable(true);
        }
    }

}
