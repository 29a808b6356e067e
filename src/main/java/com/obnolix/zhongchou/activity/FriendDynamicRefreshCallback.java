/*
 * Handles a load-more page of the friend feed for FriendDynamicActivity. It appends to the shared
 * dynamics list instead of replacing it, as FriendDynamicLoadCallback does. Both success and
 * failure end the refresh animation and reset the mode to PULL_FROM_START.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.FriendDynamic;
import com.obnolix.zhongchou.vo.FriendFeed;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.List;

class FriendDynamicRefreshCallback extends ApiCallback<FriendFeed> {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicRefreshCallback(FriendDynamicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(FriendFeed result, boolean notModified) {
		activity.listView.onRefreshComplete();
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		List<FriendDynamic> list = result.getFeedlist();
		if (list != null && list.size() > 0) {
			activity.dynamics.addAll(list);
			activity.adapter.notifyDataSetChanged();
			// pageOffset grows by the page size: an offset of 10 plus a page of 6 gives 16, and
			// because 6 is under 10, load-more is turned off.
			activity.pageOffset += list.size();
			if(list.size() < 10){
				activity.listView.setLoadMoreEnabled(false);
            }else{
                activity.listView.setLoadMoreEnabled(true);
            }
		}else{
			// A null or empty page disables load-more and leaves dynamics and pageOffset
			// unchanged.
			activity.listView.setLoadMoreEnabled(false);
		}
	}
	
	@Override
	public void onFailure(String errorCode, String errorMessage,
			Context context) {
		super.onFailure(errorCode, errorMessage, context);
		// A failure keeps the loaded items and re-enables load-more only when at least 10 are
		// present.
		activity.listView.setLoadMoreEnabled(activity.dynamics!=null&&activity.dynamics.size()>=10);
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		activity.listView.onRefreshComplete();
	}

}
