/*
 * Opens the profile of a tapped supporter, except for the list's first row or the current user's
 * own entry.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.SupportProjecter;

class SupporterListItemClickListener implements AdapterView.OnItemClickListener {
	final SupporterListActivity activity;

	SupporterListItemClickListener(SupporterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is not a supporter entry, so row n maps to supporters[n - 1].
		if (position > 0) {
			SupportProjecter projecter = activity.supporters
					.get(position - 1);
			// A tap on the user's own entry does nothing.
			if (!projecter.getIs_self()) {
				SupporterInfoActivity.start(
						activity,
						projecter.getUserID(),
						projecter
								.getName(), projecter
								.getHeaderUrl(),
						"");
			}
		}

	}
}
