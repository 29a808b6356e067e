package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

/**
 * Once the duration bar is measured, places the days label over its start (progress 0) and
 * stops listening.
 */
class ProgressPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final InitiateProjectsTimeActivity activity;

    ProgressPreDrawListener(InitiateProjectsTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.onProgressChanged(activity.seekBar, activity.seekBar.getProgress(), false);
        return true;
    }
}
