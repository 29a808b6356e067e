/*
 * Ends the pull refresh of the return list and passes a non-null list of support options to
 * ReturnActivity.onProductsLoaded; failures get base handling and end the refresh too.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.ProductSupportContent;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class LoadProductsCallback extends ApiCallback<ArrayList<ProductSupportContent>> {

    final ReturnActivity activity;

    LoadProductsCallback(ReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ProductSupportContent> data, boolean isFromCache) {
        activity.returnListView.onRefreshComplete();
        // The mode is set back to pull-from-start in both outcomes, so any other mode set during
        // loading does not persist.
        activity.returnListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (data != null) {
            activity.onProductsLoaded(data);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        super.onFailure(code, message, context);
        activity.returnListView.onRefreshComplete();
        activity.returnListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
