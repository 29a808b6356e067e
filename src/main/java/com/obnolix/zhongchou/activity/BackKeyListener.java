/*
 * Key listener for a dialog on the product details screen. A back key hides the activity's panels,
 * restores the comment layout and consumes the event; other keys return false and pass through.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final ProductDetailsActivity activity;
	
	BackKeyListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean ret = false;
		
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		activity.hidePanels();
			ret = true;
		
			// Hiding the panels alone leaves the comment area at its old height, so it is reset to
			// fill its parent and then relaid out.
			activity.commentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			activity.commentLayout.requestLayout();
    	}
    	
    	return ret;
	}

}
