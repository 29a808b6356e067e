/*
 * Handles the ranking response for RankFragment: a non-null result replaces the fragment's items
 * and rebuilds its adapter, which also ends the refresh, while a failure runs the base handling
 * and then ends the pull-to-refresh indicator.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.RankPersonList;

class RankListCallback extends ApiCallback<RankPersonList> {

    final RankFragment fragment;

    RankListCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RankPersonList result, boolean hasMoreData) {
        if (result != null){
            Logger.logInfo("RankPersonFragment","rankPersonList->"+result);
            fragment.items=result.getData();
            fragment.setupAdapter();
        }
    }
    @Override
    public void onFailure(String errCode, String errMsg, Context context) {
        super.onFailure(errCode, errMsg, context);
        fragment.listView.onRefreshComplete();
    }
}
