/*
 * Does nothing on click; ProductListAdapter sets it in place of any listener a recycled row kept.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ProductListAdapter adapter;

	EmptyClickListener(ProductListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
	}
}
