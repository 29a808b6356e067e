/*
 * Scroll listener for the product details list. It loads the next comment page when scrolling
 * stops at the bottom, and fades the title bar in as the top row scrolls away.
 */
package com.obnolix.zhongchou.activity;

import android.widget.AbsListView;

class ProductListScrollListener implements AbsListView.OnScrollListener {

	final ProductDetailsActivity activity;
	
	ProductListScrollListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging runs only when scrolling stops with the last row visible and the adapter is
		// showing list type 1.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && activity.productAdapter.getListType() == 1) {
			if (activity.commentsReady) {
				if (activity.hasMoreComments) {
					// Cleared before the request so repeated idle events start no further page
					// until the flag is set true again.
					activity.hasMoreComments = false;
					activity.loadCommentsPage(activity.projectId, 10, activity.commentOffset);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view != null && view.getChildCount() > 0 && firstVisibleItem == 0) {
			float alpha = 0.f;
			// Alpha is the first row's scrolled-off distance over the gallery height, clamped to
			// the range 0 to 1; a top of -150 with galleryHeight 300 gives 0.5.
			float ratio = -view.getChildAt(0).getTop() * 1.0f / activity.galleryHeight;
			if (ratio < 0) {
				alpha = 0.f;
			}
			else {
				alpha = ratio;
			}

			if (alpha > 1) {
				alpha = 1;
			}
			
			activity.titleBarBg.setAlpha(alpha);
			activity.likeView.setAlpha(alpha);
			activity.titleView.setAlpha(alpha);
		}
	}

}
