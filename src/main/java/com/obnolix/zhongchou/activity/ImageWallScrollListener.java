/*
 * Passes each scroll state change of ImageWallActivity's list to setScrollState, as the image
 * selector does, and ignores per-scroll position updates.
 */
package com.obnolix.zhongchou.activity;

import android.widget.AbsListView;

class ImageWallScrollListener implements AbsListView.OnScrollListener {
	
	final ImageWallActivity activity;
	
	ImageWallScrollListener(ImageWallActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		activity.setScrollState(scrollState);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// do nothing.
	}
}
