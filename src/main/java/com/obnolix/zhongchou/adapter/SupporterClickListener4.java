/*
 * Opens the supporter list when a return item's count is tapped. The null and zero-count checks
 * are left to SupportListAdapter.openSupporterList, using the adapter's product ID.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProductSupportContent;

class SupporterClickListener4 implements View.OnClickListener {

    final SupportListAdapter adapter;
    private final ProductSupportContent content;

    SupporterClickListener4(SupportListAdapter adapter, ProductSupportContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        adapter.openSupporterList(adapter.productId, content);
    }
}
