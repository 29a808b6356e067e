/*
 * Item click handler for the home product list that opens the detail page of the tapped product.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final NewTabsMainActivity activity;
	
	ProductItemClickListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has two header rows above the products
		int pos = position - 2;
		// Taps on the header rows give a negative pos and are ignored, as are positions past the
		// end of productList.
		if (pos >= 0 && pos < activity.productList.size()) {
			activity.openProductDetail(
					activity.productList.get(pos)
							.getProjectID());
		}
	}
}
