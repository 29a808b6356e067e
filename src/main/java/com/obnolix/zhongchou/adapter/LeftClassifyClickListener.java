/*
 * Handles a tap on the left image of ClassifyAdapter row position, which is category index
 * position * 2. If that category is not already flagged, its id goes into the shared project and
 * its name into the app data under "categoryname". It then becomes the only flagged category, the
 * list refreshes, and the activity finishes with RESULT_OK.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.View;

class LeftClassifyClickListener implements View.OnClickListener {

	final ClassifyAdapter adapter;
	private final int position;

	LeftClassifyClickListener(ClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!this.adapter.selectedFlags[position * 2]) {
			this.adapter.project.setCateID(this.adapter.categories.get(
					position * 2).getCategoryID());
			this.adapter.appData.put("categoryname", this.adapter.categories.get(
					position * 2).getName());
		}
		// Clearing every flag before setting one keeps at most one category selected.
		for (int i = 0; i < this.adapter.selectedFlags.length; i++) {
			this.adapter.selectedFlags[i] = false;
		}
		this.adapter.selectedFlags[position * 2] = true;
		this.adapter.notifyDataSetChanged();
		this.adapter.activity.setResult(Activity.RESULT_OK);
		this.adapter.activity.finish();
	}

}
