/*
 * Collapses the comment at the captured position by clearing its show-all flag in the adapter's
 * comments list, then calls notifyDataSetChanged so the list rebinds and redraws it.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class HideCommentClickListener implements View.OnClickListener {

    private final int position;
    final ProductDetailListAdapter adapter;

    HideCommentClickListener(ProductDetailListAdapter productDetailListAdapter, int position) {
        this.adapter=productDetailListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        adapter.comments.get(position).setHasShowAll(false);
        adapter.notifyDataSetChanged();
    }
}
