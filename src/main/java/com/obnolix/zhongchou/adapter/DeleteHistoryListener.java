/*
 * Click handler for a search-history row's delete icon; it holds that row's keyword and hands it
 * to the owning adapter's removeHistory on click.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DeleteHistoryListener implements View.OnClickListener {

	private final String keyword;
	final SearchHistoryAdapter adapter;
	
	DeleteHistoryListener(SearchHistoryAdapter adapter,String keyword){
		this.adapter = adapter;
		this.keyword = keyword;
	}
	@Override
	public void onClick(View v) {
		adapter.removeHistory(keyword);
	}

}
