/*
 * Appends each page of products fetched for FindListActivity to the activity's shared products
 * list and decides whether the list view may load more. Both success and failure reset the pull
 * mode to PULL_FROM_START.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class FindListProductCallback extends ApiCallback<ArrayList<NewProduct>> {
	
    final FindListActivity activity;

    FindListProductCallback(FindListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(ArrayList<NewProduct> products, boolean notModified) {
        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (products != null && products.size() > 0) {
        	activity.products.addAll(products);
        	if (activity.adapter != null) {
        		activity.adapter.notifyDataSetChanged();
        	}
			// A batch of fewer than 10 items disables load-more, so 7 results turn it off while 10
			// or more keep it on.
			if(products.size() < 10){
				activity.listView.setLoadMoreEnabled(false);
            }else{
            	activity.listView.setLoadMoreEnabled(true);
            }
		}else{
			// A null or empty batch also disables load-more and leaves products as it was.
			activity.listView.setLoadMoreEnabled(false);
		}
	}

    @Override
	public void onFailure(String errorCode, String errorMessage,
			Context context) {
		super.onFailure(errorCode, errorMessage, context);
        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // After a failure load-more stays enabled, so another load-more attempt can be made.
        activity.listView.setLoadMoreEnabled(true);
	}

}
