/*
 * Applies a page of NewProduct items to the Myfavo screen, using its loadMode string to tell a
 * refresh from a load-more. Non-empty pages are added to favoriteList, which is cleared first on
 * "onRefresh", and shown through a ProductAdapter. An empty page outside load-more swaps in an
 * EmptyStateAdapter and disables the list view, which the next non-empty page undoes. Both success
 * and failure stop the refresh and load-more indicators first.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.vo.NewProduct;

import java.util.ArrayList;

class FavoriteListCallback extends ApiCallback<ArrayList<NewProduct>>
    {

        final Myfavo favorite;

        FavoriteListCallback(Myfavo favorite)
        {
            super();
            this.favorite = favorite;
        }

        @Override
        public void onSuccess(ArrayList<NewProduct> products, boolean fromNet)
        {
            // Both indicators are stopped whichever mode started the request, so even a null reply
            // ends them.
            favorite.listView.stopRefresh();
            favorite.listView.stopLoadMore();
            if(products != null && products.size() > 0)
            {
                if("onRefresh".equals(favorite.loadMode))
                    favorite.favoriteList.clear();
                favorite.favoriteList.addAll(products);
                // The adapter is created on the first non-empty page and attached again (with the
                // list re-enabled) after an empty state; otherwise it is only notified.
                if(favorite.favoriteAdapter == null || !favorite.listView.isEnabled())
                {
                    if(favorite.favoriteAdapter == null)
                        favorite.favoriteAdapter = new ProductAdapter(favorite, favorite.favoriteList);
                    favorite.listView.setAdapter(favorite.favoriteAdapter);
                    favorite.listView.setEnabled(true);
                } else
                {
                    favorite.favoriteAdapter.notifyDataSetChanged();
                }
                // Fewer than 10 items means no further page: 3 items turns pull-to-load off, 10
                // keeps it on.
                if(products.size() < 10)
                    favorite.listView.setPullLoadEnable(false);
                else
                    favorite.listView.setPullLoadEnable(true);
            } else
            if(products != null && products.size() == 0)
            {
                // During load-more an empty page only ends paging; the items already shown stay in
                // place.
                if(!"onLoadMore".equals(favorite.loadMode))
                {
                    favorite.listView.setAdapter(new EmptyStateAdapter(favorite, "5"));
                    favorite.listView.setEnabled(false);
                }
                favorite.listView.setPullLoadEnable(false);
                return;
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
            super.onFailure(errorCode, errorMessage, context);
            favorite.listView.stopRefresh();
            favorite.listView.stopLoadMore();
        }
    }
