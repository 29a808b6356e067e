package com.obnolix.zhongchou.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the show animation of the share overlay, the reverse of ShareAnimationListener: the
 * content grows in first, then the dim background and the close button appear.
 */
class ShareInAnimationListener implements Animation.AnimationListener {

	final ShareRedEnvelopeActivity activity;

	ShareInAnimationListener(ShareRedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.closeButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.container.setBackgroundColor(Color.parseColor("#99000000"));
		activity.closeButton.setVisibility(View.VISIBLE);
	}
}
