package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

/**
 * Once the duration bar is measured, moves it to the project's current duration (dealDays) and
 * places the days label over it, then stops listening.
 */
class ProgressPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /** The shortest duration, at progress 0. */
    private static final int MIN_DAYS = 10;

    final InitiateProjectsTimeActivity activity;

    ProgressPreDrawListener(InitiateProjectsTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
        int progress = Math.max(0, Math.min(activity.seekBar.getMax(), activity.dealDays - MIN_DAYS));
        activity.seekBar.setProgress(progress);
        activity.onProgressChanged(activity.seekBar, progress, false);
        return true;
    }
}
