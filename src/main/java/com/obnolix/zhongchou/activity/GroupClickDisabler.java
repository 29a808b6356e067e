/*
 * Consumes every group click by returning true, so tapping a group in the expandable list never
 * expands or collapses it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickDisabler implements ExpandableListView.OnGroupClickListener {

	final ProductDetailsActivity activity;
	
	GroupClickDisabler(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

}
