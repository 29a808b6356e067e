/*
 * Result handler for one page of the user search on the add-friends screen. It advances the page
 * cursor, ends the pull-to-refresh, and then either shows the empty-result message or appends the
 * users and decides whether more pages may load. A page at index 0 replaces the shown list and
 * later pages append to it. Any failure clears the list and shows the empty message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.UsersVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

class FriendsCallback extends ApiCallback<UsersVo> {
	final AddFriendsActivity activity;
	/**
	 * Offset of the requested page; 0 marks a fresh search.
	 */
	private final int pageIndex;
	private final int pageSize;
	
	FriendsCallback(AddFriendsActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	
	@Override
	public void onSuccess(UsersVo usersVo, boolean fromCache) {
		MobclickAgent.onEvent(activity, "check3266");
		// The next request starts here: offset 20 with size 10 gives 30. It is set before the
		// result is checked, so an empty page still moves the cursor.
		activity.currentPage = pageIndex + pageSize;
		activity.resultListView.onRefreshComplete();
		activity.resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (usersVo == null || usersVo.getUsers().isEmpty()) {
			
			// An empty later page keeps the rows already shown and only turns off further loading.
			if (pageIndex == 0) {
				activity.usersResult.getUsers().clear();
				activity.resultAdapter.notifyDataSetChanged();
				activity.noResultText.setVisibility(View.VISIBLE);
				activity.historyListView.setVisibility(View.INVISIBLE);
				activity.resultListView.setVisibility(View.INVISIBLE);
			}
			activity.resultListView.setLoadAvailable(false);
		} else {
			activity.noResultText.setVisibility(View.INVISIBLE);
			activity.resultListView.setVisibility(View.VISIBLE);
			activity.historyListView.setVisibility(View.INVISIBLE);
			if (pageIndex == 0) {
				activity.usersResult.getUsers().clear();
			}
			activity.usersResult.getUsers().addAll(usersVo.getUsers());
			activity.resultAdapter.notifyDataSetChanged();
			// A page of fewer than 10 users counts as the last one, whatever pageSize was
			// requested.
			if (usersVo.getUsers().size() < 10) {
				activity.resultListView.setLoadAvailable(false);
			} else {
				activity.resultListView.setLoadAvailable(true);
			}
		}
	}
	
	@Override
	public void onFailure(String err_code, String err_msg, Context context) {
		super.onFailure(err_code, err_msg, context);
		activity.resultListView.onRefreshComplete();
		activity.resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		activity.historyListView.setVisibility(View.INVISIBLE);
		// Shown users are cleared on any failure, including while a later page loads.
		if (activity.usersResult.getUsers() != null) {
			activity.usersResult.getUsers().clear();
		}
		activity.resultListView.setLoadAvailable(false);
		activity.resultAdapter.notifyDataSetChanged();
		activity.resultListView.setVisibility(View.INVISIBLE);
		activity.noResultText.setVisibility(View.VISIBLE);
	}
}
