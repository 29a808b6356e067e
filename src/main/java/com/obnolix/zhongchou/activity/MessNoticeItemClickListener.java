/*
 * Opens the product details screen for a tapped dynamics row. When the row's unread count is above
 * zero, it first clears the count and saves the list to the "follow" cache.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DynamicItem;

import java.io.IOException;

class MessNoticeItemClickListener implements AdapterView.OnItemClickListener {

	final MessNoticeActivity activity;

	MessNoticeItemClickListener(MessNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		boolean isLoadingViewClick = activity.dynamicList.isSlideOpenAt(position);
		// List positions are one ahead of dynamics indices, so position 1 maps to index 0;
		// position 0, any position past the last item and a row whose slide is open are ignored.
		if (!isLoadingViewClick && position >= 1 && position <= activity.dynamics.size()) {
			// The save runs only when a count actually changed, so tapping an already-read row
			// skips the cache write.
			if (activity.dynamics.get(position - 1).getCount() > 0) {
				activity.dynamics.get(position - 1).setCount(0);
				activity.dynamicAdapter.notifyDataSetChanged();
				try {
					AppUtils.saveObject(activity, activity.dynamicCacheKey, "follow", activity.dynamics);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The row's project ID and initType 1 are passed as the "pid" and "initType" extras.
			Intent i = new Intent(activity, ProductDetailsActivity.class);
			i.putExtra("pid", activity.dynamics.get(position - 1).getProjectID());
			i.putExtra("initType", 1);
			activity.startActivity(i);
		}
	}
}
