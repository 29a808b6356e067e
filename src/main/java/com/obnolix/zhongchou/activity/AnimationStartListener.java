/*
 * Show-animation counterpart of AnimationEndListener: keeps titleVisibility at 2 during the
 * animation and sets it to 1 once the title bar has finished appearing.
 */
package com.obnolix.zhongchou.activity;

import android.view.animation.Animation;

class AnimationStartListener implements Animation.AnimationListener {

    final ScaledImageSwitcherActivity activity;

    AnimationStartListener(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 2 while the title bar animates
        activity.titleVisibility = 2;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 1 marks the bar as fully shown.
        activity.titleVisibility = 1;
    }

}
