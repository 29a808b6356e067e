/*
 * Once layout gives the progress text its width, computes the label shift per percent and starts
 * the progress animation.
 */
package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ProductDetailsActivity activity;

	ProgressLayoutListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the measuring and the animation start happen only
		// once.
		activity.progressText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		int textWidth = (int) activity.progressText.getPaint().measureText(String.valueOf(activity.progressPercent) + "%");
		// Free width is divided into 100 steps: a width of 300 with text 60 wide gives 2.4 pixels
		// per step.
		activity.scrollRatio = ((float) (activity.progressText.getWidth() - textWidth)) / 100.f;

		activity.startProgressAnimation();
	}

}
