/*
 * Handles a load of the friend feed for FriendDynamicActivity that replaces the list. It ends the
 * pull-to-refresh, stores the feed timestamp under "feedstamp", and refills the shared dynamics
 * list. It switches between the real adapter and an EmptyFeedAdapter placeholder and resets
 * pageOffset, which FriendDynamicRefreshCallback later advances as more pages arrive.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListAdapter;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyFeedAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.FriendDynamic;
import com.obnolix.zhongchou.vo.FriendFeed;

import java.util.List;

class FriendDynamicLoadCallback extends ApiCallback<FriendFeed> {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicLoadCallback(FriendDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(FriendFeed result, boolean notModified) {
		activity.listView.onRefreshComplete();
		SharedPreferences sp = activity.getDynamicPreferences();
		// The timestamp is saved before the list is checked, so it is stored even when the feed
		// comes back empty.
		AppUtils.putStringPref(activity, sp, "feedstamp", String.valueOf(result.getTimeStamp()));
		List<FriendDynamic> list = result.getFeedlist();
		if (list != null && list.size() > 0) {
			activity.dynamics.clear();
			activity.dynamics.addAll(list);
			ListAdapter adapter = activity.listView.getRefreshableView().getAdapter();
			// If the placeholder adapter is still installed, the real adapter must be set back;
			// notifying the real adapter alone would leave the placeholder on screen.
			if (adapter instanceof EmptyFeedAdapter) {
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			// pageOffset becomes the number of loaded items. A load of 8 sets the offset to 8 and
			// disables load-more, while 10 or more enables it.
			activity.pageOffset = list.size();
			if(activity.pageOffset < 10){
				activity.listView.setLoadMoreEnabled(false);
			}else{
				activity.listView.setLoadMoreEnabled(true);
			}
		}else{
			// An empty feed shows the placeholder adapter, and the old dynamics are cleared from
			// the list.
			activity.dynamics.clear();
			activity.pageOffset = 0;
			activity.listView.setAdapter(new EmptyFeedAdapter(activity));
			activity.listView.setLoadMoreEnabled(false);
		}
	}
	
	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		super.onFailure(errorCode, errorMessage, context);
		activity.listView.onRefreshComplete();
		// On failure the loaded dynamics are kept, and load-more is enabled only if at least 10
		// are already present.
		activity.listView.setLoadMoreEnabled(activity.dynamics!=null&&activity.dynamics.size()>=10);
	}
}
