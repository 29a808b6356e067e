/*
 * Handles a tap on a support item by calling the adapter's openSupporterList with the adapter's
 * productId, read at tap time, and the support content captured when the listener was created.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProductSupportContent;

class ProductSupportClickListener implements View.OnClickListener {

    final ProductDetailListAdapter adapter;
    private final ProductSupportContent content;

    ProductSupportClickListener(ProductDetailListAdapter productDetailListAdapter, ProductSupportContent supportContent) {
        this.adapter=productDetailListAdapter;
        this.content = supportContent;
    }

    @Override
    public void onClick(View v) {
        adapter.openSupporterList(adapter.productId, content);
    }
}
