/*
 * Applies a page of Product items to MySponsorActivity's productList, sponsorAdapter,
 * pull-to-refresh list view and empty layout. When the activity's isRefreshing flag is set the
 * page replaces the held items, otherwise it is appended, and load-more stays on only for a full
 * page of 10. On failure the base ApiCallback handling runs first, and paging is then decided from
 * the items already held.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

class SponsorListCallback extends ApiCallback<ArrayList<Product>>
    {

        final MySponsorActivity activity;

        SponsorListCallback(MySponsorActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(ArrayList<Product> products, boolean fromNet)
        {
            // Both lines run before the reply is examined, so every page ends the refresh
            // animation and returns to pull-from-start mode.
            activity.listView.onRefreshComplete();
            activity.listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            // A null reply matches neither branch, so only onRefreshComplete() and the PULL_FROM_START mode run.
            if(products != null && !products.isEmpty())
            {
                if(activity.isRefreshing)
                    activity.productList.clear();
                activity.productList.addAll(products);
                activity.sponsorAdapter.notifyDataSetChanged();
                // A page under 10 items is taken as the last one: 9 turns load-more off, 10 leaves
                // it on.
                if(products.size() < 10)
                    activity.listView.setLoadAvailable(false);
                else
                    activity.listView.setLoadAvailable(true);
            } else
            if(products != null && products.size() == 0)
            {
                // An empty page clears productList when refreshing. The empty layout
                // appears only if nothing is held after this reply.
                activity.listView.setLoadAvailable(false);
                if(activity.isRefreshing)
                {
                    activity.productList.clear();
                    activity.sponsorAdapter.notifyDataSetChanged();
                }
                if(activity.productList == null || activity.productList.isEmpty())
                {
                    Logger.logInfo("MySponsorActivity", "\u6CA1\u6709\u53D1\u8D77\u9879\u76EE");
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
            super.onFailure(errorCode, errorMessage, context);
            activity.listView.onRefreshComplete();
            activity.listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            // The failed page is ignored for paging: 30 items already held keeps load-more on, 5
            // turns it off.
            if(activity.productList.size() < 10)
                activity.listView.setLoadAvailable(false);
            else
                activity.listView.setLoadAvailable(true);
        }
    }
