/*
 * Opens ProductDetailsActivity for the tapped search result, passing its project id as the "pid"
 * extra.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Opens the tapped search result. Taps on the list's header rows are ignored.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	SearchItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header, position 1 maps to products[0]; positions outside 0..size-1, such as
		// the header's own, are skipped.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < activity.products.size()) {
			Intent intent = new Intent(activity, ProductDetailsActivity.class);
			intent.putExtra("pid", activity.products.get(index).getProjectID());
			activity.startActivity(intent);
		}
	}
}
