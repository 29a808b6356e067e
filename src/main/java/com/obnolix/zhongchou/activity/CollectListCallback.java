/*
 * Applies one page of Product items to MyCollectActivity, writing straight into that activity's
 * products list, collectAdapter, pull-to-refresh list view and empty layout. On success the page
 * is appended, or replaces the held items when the activity's isRefreshing flag is set, and
 * load-more stays on only for a full page of 10. On failure the base ApiCallback handling runs
 * first, then the list view is reset the same way and paging is decided from how many items are
 * already held.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

class CollectListCallback extends ApiCallback<ArrayList<Product>>
    {

        final MyCollectActivity collectActivity;

        CollectListCallback(MyCollectActivity collectActivity)
        {
            super();
            this.collectActivity = collectActivity;
        }

        @Override
        public void onSuccess(ArrayList<Product> products, boolean fromNet)
        {
            // Both lines run before the reply is examined, so every page, empty or full, ends the
            // refresh animation and returns to pull-from-start mode.
            collectActivity.listView.onRefreshComplete();
            collectActivity.listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            // A null reply matches neither branch, so only onRefreshComplete() and the PULL_FROM_START mode run.
            if(products != null && !products.isEmpty())
            {
                Logger.logInfo("MyCollectActivity", "paramObject != null && !paramObject.isEmpty()");
                // isRefreshing is only read here, not reset, so a refresh reply replaces the list
                // instead of extending it.
                if(collectActivity.isRefreshing)
                    collectActivity.products.clear();
                collectActivity.products.addAll(products);
                collectActivity.collectAdapter.notifyDataSetChanged();
                // A page shorter than 10 is taken as the last one: 7 items turns load-more off,
                // exactly 10 leaves it on.
                if(products.size() < 10)
                    collectActivity.listView.setLoadAvailable(false);
                else
                    collectActivity.listView.setLoadAvailable(true);
            } else
            if(products != null && products.size() == 0)
            {
                // An empty page ends paging whether this was a refresh or a load-more.
                collectActivity.listView.setLoadAvailable(false);
                if(collectActivity.isRefreshing)
                {
                    collectActivity.products.clear();
                    collectActivity.collectAdapter.notifyDataSetChanged();
                }
                Logger.logInfo("MyCollectActivity", "paramObject != null && paramObject.size() == 0");
                // The list is hidden and the empty layout is shown only when nothing is held after this
                // reply.
                if(collectActivity.products == null || collectActivity.products.isEmpty())
                {
                    Logger.logInfo("MyCollectActivity", "\u6CA1\u6709\u6536\u85CF\u9879\u76EE");
                    collectActivity.listView.setVisibility(View.GONE);
                    collectActivity.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
            super.onFailure(errorCode, errorMessage, context);
            collectActivity.listView.onRefreshComplete();
            collectActivity.listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            // Paging here depends on the total held, not the failed page: 25 items held keeps
            // load-more on, 4 turns it off.
            if(collectActivity.products.size() < 10)
                collectActivity.listView.setLoadAvailable(false);
            else
                collectActivity.listView.setLoadAvailable(true);
        }
    }
