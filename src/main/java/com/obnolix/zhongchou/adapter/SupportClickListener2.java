/*
 * Forwards a tap on a return item's support button to the activity's payment step for that row's
 * position. It does nothing when the item's can-be-support flag is "0".
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProductSupportContent;

class SupportClickListener2 implements View.OnClickListener {

    final SupportListAdapter adapter;
    private final ProductSupportContent content;
    private final int position;

    SupportClickListener2(SupportListAdapter adapter, ProductSupportContent content, int position) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The constant is on the left, so a null flag counts as supportable.
        if (!("0").equals(content.getCan_be_support())) {
            adapter.activity.onItemGoPay(position);
        }
    }
}
