/*
 * When a swipe animation finishes, turns touch handling back on, records currentPosition as
 * lastPosition, and attaches a fresh ItemTouchListener to touchView so the next gesture starts
 * from clean state.
 */
package com.obnolix.zhongchou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EnableTouchAnimatorListener extends AnimatorListenerAdapter {
	final SwipeTouchListener owner;

	EnableTouchAnimatorListener(SwipeTouchListener swipeTouchListener) {
		this.owner = swipeTouchListener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.owner.touchEnabled = true;

		this.owner.lastPosition = this.owner.currentPosition;
		this.owner.touchView.setOnTouchListener(this.owner.new ItemTouchListener());
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
	}
}
