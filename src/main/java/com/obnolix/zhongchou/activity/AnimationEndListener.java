/*
 * Tracks the hide animation of the title bar in the activity's titleVisibility flag: 2 while it
 * runs, 0 once the bar is gone.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final ScaledImageSwitcherActivity activity;

    AnimationEndListener(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.titleVisibility = 2;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleVisibility = 0;
        activity.titleBar.setVisibility(View.GONE);
        // Detaches the finished animation so the hidden bar holds no animation afterwards.
        activity.titleBar.clearAnimation();
    }

}
