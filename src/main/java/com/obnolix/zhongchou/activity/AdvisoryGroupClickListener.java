/*
 * Group click listener for YSHAdvisoryActivity's expandable list. It returns true for each click,
 * marking the click handled, so the list skips its default expand or collapse.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.ExpandableListView;

class AdvisoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final YSHAdvisoryActivity activity;

	AdvisoryGroupClickListener(YSHAdvisoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
		return true;
	}
}
