/*
 * Runs the red envelope share screen's hide animation. At the start it makes the container
 * background transparent and hides the close button. At the end it hides the container and calls
 * the activity's static onHideAnimationEnd.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {
    final ShareRedEnvelopeActivity activity;

    ShareAnimationListener(ShareRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.container.setBackgroundColor(Color.parseColor("#00000000"));
        activity.closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.container.setVisibility(View.INVISIBLE);
        ShareRedEnvelopeActivity.onHideAnimationEnd(activity);
    }
}
