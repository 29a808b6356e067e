package com.obnolix.zhongchou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class RemoveChildrenAnimatorListener extends AnimatorListenerAdapter {
	final SwipeTouchListener owner;

	RemoveChildrenAnimatorListener(SwipeTouchListener swipeTouchListener) {
		this.owner = swipeTouchListener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The loop runs one time fewer than the child count, so the last child is kept. Each
		// removal at index 0 shifts the remaining children down.
		int childCount = this.owner.container.getChildCount() - 1;
		for (int i = 0; i < childCount; i++) {
			Log.d("removing child class", this.owner.container.getChildAt(i)
					.getClass() + "");
			this.owner.container.removeViewAt(0);
		}

		this.owner.touchEnabled = false;
	}
}
