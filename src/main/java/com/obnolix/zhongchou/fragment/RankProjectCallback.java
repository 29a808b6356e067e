/*
 * Delivers the ranking request result to a RankProjectFragment. Non-null data replaces the
 * fragment's items and rebuilds its list. A failure, after the base handling, only stops the
 * pull-to-refresh indicator, so earlier items stay visible.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.RankProjectList;

class RankProjectCallback extends ApiCallback<RankProjectList> {
    
    final RankProjectFragment fragment;
    
    RankProjectCallback(RankProjectFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(RankProjectList data, boolean isCache) {
        // Null data changes nothing: neither the items nor the refresh indicator.
        if (data != null) {
            Logger.logInfo("RankProjectFragment", "rank project->" + data);
            fragment.items = data.getData();
            fragment.setupList();
        }
    }
    
    @Override
    public void onFailure(String errorCode, String message, Context context) {
        super.onFailure(errorCode, message, context);
        fragment.listView.onRefreshComplete();
    }
}
