package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pins the project tabs to the top of the profile: once the list has scrolled past the profile
 * header, so that the in-list tab row (row 2, after the pull header and the profile header) is at
 * or above the top, the floating copy of the tabs is shown; otherwise it is hidden.
 */
class SupporterScrollListener implements AbsListView.OnScrollListener {

	final SupporterInfoActivity activity;

	SupporterScrollListener(SupporterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.floatHeaderView.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
	}
}
