/*
 * Appends a page of follow dynamics to MessNoticeActivity's list when a request returns, then
 * caches the whole list. On failure it only ends the refresh animation and resets paging.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

class FollowListCallback extends ApiCallback<List<DynamicItem>> {
    final MessNoticeActivity activity;

    FollowListCallback(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<DynamicItem> data, boolean cached) {
        // Ends the pull animation before anything else, so it stops even when the data is null and
        // nothing is added.
        activity.dynamicList.onRefreshComplete();

        if (data != null) {
            activity.dynamics.addAll(data);
            activity.dynamicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // A page of 10 or more items means another page may exist. For example, 7 items turns
            // the load-more trigger off.
            activity.dynamicList.setHasMore(data != null && data.size() >= 10);
            activity.dynamicAdapter.notifyDataSetChanged();
            try {
                // The full accumulated list, not just this page, is written under
                // activity.dynamicCacheKey and "follow". A write failure is only printed and does
                // not undo the update.
                AppUtils.saveObject(activity, activity.dynamicCacheKey, "follow", activity.dynamics);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        activity.dynamicList.onRefreshComplete();
        activity.dynamicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Has-more is judged from the total items already held, so after a failure with 20 items
        // shown, loading more stays enabled.
        activity.dynamicList.setHasMore(activity.dynamics != null && activity.dynamics.size() >= 10);
    }
}
