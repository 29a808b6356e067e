/*
 * Starts payment for a support option: on tap it calls the adapter activity's goPay with the
 * captured position, guarded by the content's can_be_support value.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProductSupportContent;

class SupportClickListener implements View.OnClickListener {

    final ProductDetailListAdapter adapter;
    private final ProductSupportContent content;
    private final int position;

    SupportClickListener(ProductDetailListAdapter productDetailListAdapter, ProductSupportContent supportContent, int position) {
        this.adapter=productDetailListAdapter;
        this.content = supportContent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // can_be_support 为 "0" 时不响应点击
        if (!"0".equals(content.getCan_be_support())) {
            // A null can_be_support counts as supportable, since only the exact string "0" blocks
            // the call.
            adapter.activity.goPay(position);
        }
    }
}
