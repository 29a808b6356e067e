/*
 * Expands the comment at the captured position: it logs the productdetail_morecomment event to
 * Umeng analytics, sets the comment's show-all flag, then calls notifyDataSetChanged so the list
 * redraws it in full.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShowCommentClickListener implements View.OnClickListener {

    private final int position;
    final ProductDetailListAdapter adapter;

    ShowCommentClickListener(ProductDetailListAdapter productDetailListAdapter, int position) {
        this.adapter=productDetailListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.activity, "productdetail_morecomment");
        adapter.comments.get(position).setHasShowAll(true);
        adapter.notifyDataSetChanged();
    }
}
