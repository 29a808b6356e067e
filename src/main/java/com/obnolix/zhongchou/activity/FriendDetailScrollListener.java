/*
 * Fades in the title, the title bar background and the like view of FriendDetailActivity as the
 * list's first row scrolls up, based on that row's offset measured against coverHeight.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AbsListView;

class FriendDetailScrollListener implements AbsListView.OnScrollListener {

    final FriendDetailActivity activity;

    FriendDetailScrollListener(FriendDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Updates happen only while row 0 is the first visible item; once it scrolls out of view
		// the alpha is left at its last value.
		if (view != null && view.getChildCount() > 0 && firstVisibleItem == 0) {
			View v = view.getChildAt(0);
			// Alpha is the scrolled distance divided by coverHeight and clamped to 0..1: with
			// coverHeight 400 and a top of -100, alpha is 0.25.
			float alpha = 1.0f * -v.getTop() / activity.coverHeight;
			if (alpha < 0) alpha = 0;
			if (alpha > 1) alpha = 1;
			activity.titleView.setAlpha(alpha);
			activity.titleBarBg.setAlpha(alpha);
			activity.likeView.setAlpha(alpha);
		}
	}

}
