/*
 * One-shot layout listener that collapses the repay text to two lines and shows the show-all arrow
 * once the laid-out text turns out longer than two lines.
 */
package com.obnolix.zhongchou.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

class DescriptionLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final OrderDetailsActivity activity;
	
	DescriptionLayoutListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first so it runs only once, because setMaxLines triggers
		// another layout pass.
		activity.repayContentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		Layout layout = activity.repayContentText.getLayout();
		// getLayout is null until the text is measured; a null layout is treated as short and
		// hides the arrow.
		if (layout != null && layout.getLineCount() > 2) {
			activity.returnShowAllImage.setVisibility(View.VISIBLE);
			activity.returnExpandedState = 2;
			activity.repayContentText.setMaxLines(activity.returnExpandedState);
		} else {
			activity.returnShowAllImage.setVisibility(View.GONE);
		}
	}
}
