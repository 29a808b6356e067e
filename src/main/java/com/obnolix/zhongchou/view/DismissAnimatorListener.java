package com.obnolix.zhongchou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import java.util.Collections;

class DismissAnimatorListener extends AnimatorListenerAdapter {
	final CollapseAnimatorListener owner;

	DismissAnimatorListener(CollapseAnimatorListener collapseAnimatorListener) {
		this.owner = collapseAnimatorListener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Each finished collapse lowers the shared count. Only the last one sorts, reports and
		// clears every position collected so far.
		owner.owner.pendingCount--;

		// Top animation done, check if there are other animations
		if (owner.owner.pendingCount == 0) { // It was the last animation in collection
			// Sort dismiss positions
			Collections.sort(owner.owner.dismissItems);

			// Transfer collection to int[] and call the callback
			int[] positions = new int[owner.owner.dismissItems.size()];
			for (int i = owner.owner.dismissItems.size() - 1; i >= 0; i--) {
				positions[i] = owner.owner.dismissItems.get(i).position;
				Log.d("Dismiss positions....", positions[i] + "");
			}
			owner.owner.dismissCallback.onDismiss(owner.owner.listView,
					positions);
			// The list is cleared after the callback so that the next batch starts empty.
			owner.owner.dismissItems.clear();
		}
	}
}
