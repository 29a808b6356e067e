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
		// Only the delete button, which openItem put at index 0, is removed; the row's own
		// children stay.
		if (this.owner.container.getChildCount() > 1) {
			Log.d("removing child class", this.owner.container.getChildAt(0)
					.getClass() + "");
			this.owner.container.removeViewAt(0);
		}

		this.owner.touchEnabled = false;
	}
}
