/*
 * Hands the bound Product to the adapter's share listener when a financing row's share text is
 * tapped; with no listener set the tap is ignored.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.Product;

class ShareClickListener implements View.OnClickListener {
    private final Product product;
    final ProjectListAdapter adapter;

    ShareClickListener(ProjectListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View arg0) {
        if (adapter.shareListener != null) {
            adapter.shareListener.onShare(product);
        }
    }
}
