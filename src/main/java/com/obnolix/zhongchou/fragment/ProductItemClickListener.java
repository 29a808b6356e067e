/*
 * Opens the product detail for a tapped row in the home product list.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment2 home;

	ProductItemClickListener(HomeFragment2 home) {
		this.home = home;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The first two rows are not products, so position 2 maps to newProducts index 0; rows
		// outside the list are ignored.
		int i = position - 2;
		if ((i >= 0) && (i < this.home.newProducts.size())) {
			this.home.openProductDetail(this.home.newProducts
					.get(i).getProjectID());
		}
	}
}
