/*
 * Drives a row's collapse by writing each animated integer into the shared LayoutParams height and
 * reapplying them, e.g. 120, 60, 0 px as the animator runs. Reapplying params through
 * setLayoutParams makes the new height take effect.
 */
package com.obnolix.zhongchou.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final CollapseAnimatorListener owner;
	private final ViewGroup.LayoutParams params;
	private final View view;

	HeightUpdateListener(CollapseAnimatorListener collapseAnimatorListener,
			ViewGroup.LayoutParams params, View view) {
		this.owner = collapseAnimatorListener;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		params.height = (Integer) valueAnimator
				.getAnimatedValue();
		view.setLayoutParams(params);
	}
}
