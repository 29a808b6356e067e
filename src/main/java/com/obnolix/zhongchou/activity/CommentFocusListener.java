/*
 * When its view gains focus it hides the product details activity's panels; losing focus does
 * nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class CommentFocusListener implements View.OnFocusChangeListener {

	final ProductDetailsActivity activity;
	
	CommentFocusListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hidePanels();
		}
	}

}
