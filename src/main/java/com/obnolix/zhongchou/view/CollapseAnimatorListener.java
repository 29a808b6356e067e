/*
 * After a row's first swipe animation ends, removes the row's first child and starts a second
 * animation that shrinks the row's height to zero. HeightUpdateListener applies each height, and
 * DismissAnimatorListener runs at the end, reporting all positions once pendingCount reaches zero.
 * The DismissItem is queued before the animator starts so it is in dismissItems when that listener
 * collects them.
 */
package com.obnolix.zhongchou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimatorListener extends AnimatorListenerAdapter {
	final SwipeTouchListener owner;
	private final View view;
	private final int heightValue;
	private final int position;
	private final ViewGroup.LayoutParams params;

	CollapseAnimatorListener(SwipeTouchListener swipeTouchListener, View view,
			int heightValue, int position, ViewGroup.LayoutParams params) {
		this.owner = swipeTouchListener;
		this.view = view;
		this.heightValue = heightValue;
		this.position = position;
		this.params = params;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		ViewGroup container = (ViewGroup) view;
		container.removeViewAt(0);
		
		Log.d("Selected view", view.getClass()+"..."+view.getId()+this.owner.pendingCount);
				
		// Runs for owner.animDuration, e.g. 120 px down to 0 over that time.
		ValueAnimator animator = ValueAnimator.ofInt(heightValue, 0)
				.setDuration(this.owner.animDuration);
		animator.addListener(new DismissAnimatorListener(
				this));
		animator.addUpdateListener(new HeightUpdateListener(
				this, params,
				view));
		owner.dismissItems.add(owner.new DismissItem(position, view));
		animator.start();
	}
}
